package org.pelrirel.android.v6.mvc.view.village;

import android.animation.ValueAnimator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.Collections;
import java.util.List;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.widgets.ThreeDaysRewardWidget;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.barbarians.BarbarianThreatAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseDialogView;
import org.pelrirel.android.v6.mvc.view.barbarians.BarbarianThreatListFragment;
import org.pelrirel.android.v6.mvc.view.rate.RateUsDialog;
import org.pelrirel.android.v6.mvcfork.controller.village.ForkedVillageController;
import org.pelrirel.android.v6.mvcfork.view.village.ForkedVillageView;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.village.platform.IOListener;
import org.kingdomsonline.android.cafebazaar.R;

@ControllerForked(ForkedVillageController.class)
@ViewForked(ForkedVillageView.class)
public class VillageFragment extends BaseDialogView implements View.OnClickListener,
        IsometricMapView.OnTileTapListener<Integer>,

        CountdownManager.TickListener, HoldingController.Callback,

        RateUsDialog.Listener, IOListener {
    /**
     * Delegates to this fragment's onClick. Footer icons and bottom-bar items share this one
     * instance, and the view tag or item id tells the clicks apart.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VillageFragment.this.onClick(view);
        }
    };
    private View bottomCurtain;
    protected ViewGroup topContainer;
    private ImageView bannerImage;
    protected ViewGroup happinessContainer;

    public int selectedTab;

    protected ImageView headerIcon;
    protected ImageView backgroundImage2;
    protected TextView globalLabel;
    protected View emptyView;

    ImageView footerLeftOrnament;
    private View askForHelpView;
    View bottomBarScrollView;
    protected ViewGroup bottomContainer;
    private ImageView diamondIcon;

    private TextView labelPanelRight;
    private ImageView cloudImage;
    protected View headerView;
    private TextView messageBadge;
    private View headerBar;

    private ImageView bottomImage;
    private ImageView footerLeftFrame;
    private ImageView footerRightFrame;

    protected View contentView;
    protected View rightPanel;
    ImageView footerRightOrnament;
    private ImageView happinessIcon;
    private ImageView happinessTrendIcon;
    private RelativeLayout actsOfRuleLayout;
    private boolean isActive2;

    private TextView populationCountView;
    private TextView happinessCountView;

    private View barbarianThreatLayout;
    private View barbarianDivider;
    private ImageView barbarianThreatIcon;

    HorizontalScrollMenu bottomBarMenu;
    private View activityLogMenuItem;
    public View cityMenuItem;
    protected View allianceMenuItem;
    public View armyMenuItem;
    protected View rankingButton;
    private View curtainTop;
    private View changeRealmMenuItem;
    private TextView infoTextA;
    private TextView infoTextB;

    private ImageView flagIcon;
    private TextView friendTimer;
    private TextView friendBadge;
    private ImageView friendPlusIcon;
    private ImageView firstBadgeIcon;
    private ImageView cornerIcon;
    private TextView casketTimer;
    private TextView casketBadge;

    protected RelativeLayout pictogramLayout;

    private ThreeDaysRewardWidget threeDaysRewardWidget;
    private ViewGroup throneHallView;
    private TextView goldCountView;
    private ImageView crestIcon;
    private TextView goldLabel;
    private ImageView bannerIcon;
    private ImageView fourthBadgeIcon;
    private ImageView backgroundImage;
    private ImageView mapIcon;

    int animationDuration;
    View bottomHolder;
    /**
     * Collections.emptyList() is immutable, so this list must be replaced, never added to.
     */
    private List<Integer> ids = Collections.emptyList();

    /**
     * Static, so these flags outlive any single fragment instance and are never reset here.
     */
    private static boolean limitStartOfferShown;
    private static boolean limitStartOfferNewShown;

    public interface VillageListener {
        void onShow();

        void onHide();
    }

    protected void initBottomBar(View view) {
        ViewGroup bottomBarFragment = (ViewGroup) view.findViewById(R.id.village_bottom_bar);

        bottomBarMenu = (HorizontalScrollMenu) bottomBarFragment.findViewById(R.id.village_bottom_bar_menu);
        bottomBarScrollView = view.findViewById(R.id.scroll_view);
        hidingHelper.register(18, bottomBarScrollView,
                R.anim.footer_enter_animation, R.anim.footer_exit_animation, j());
        bottomImage = (ImageView) view.findViewById(R.id.footer_center);
        hidingHelper.register(19, bottomImage,
                R.anim.footer_enter_animation, R.anim.footer_exit_animation, j());

        backgroundImage2 = (ImageView) bottomBarFragment.findViewById(R.id.footer_left_icon);
        backgroundImage2.setVisibility(View.VISIBLE);
        globalLabel = (TextView) bottomBarFragment.findViewById(R.id.label_panel_left);
        globalLabel.setVisibility(View.VISIBLE);
        footerLeftFrame = (ImageView) bottomBarFragment.findViewById(R.id.footer_left);
        footerRightFrame = (ImageView) bottomBarFragment.findViewById(R.id.footer_right);
        emptyView = bottomBarFragment.findViewById(R.id.footer_left_panel);
        footerLeftOrnament = (ImageView) bottomBarFragment.findViewById(R.id.footer_side_ornament_left);
        GlobalLayoutListenerRegistrar emptyViewRegistrar = new GlobalLayoutListenerRegistrar(
                emptyView.getViewTreeObserver());
        emptyViewRegistrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
                if (footerLeftFrame != null) {
                    // Sizes the left frame from its own height. With a height of 40 px and a left
                    // margin of 10 px, the minimum width is 40 * 7 - 2 * 10 = 260 px. A zero
                    // height on the first pass gives a minimum of -2 * leftMargin.
                    footerLeftFrame.setMinimumWidth(footerLeftFrame.getHeight() * 7 - 2 * params.leftMargin);
                }
                GlobalLayoutListenerRegistrar registrar = null;
                // A ViewTreeObserver that is no longer alive throws on any further call, so
                // removal then goes through a fresh registrar on the view's current observer.
                if (emptyViewRegistrar.observer.isAlive()) {
                    registrar = emptyViewRegistrar;
                } else {
                    registrar = new GlobalLayoutListenerRegistrar(
                            emptyView.getViewTreeObserver());
                }
                registrar.removeListener(this);
            }
        });
        // The tag matches the id given to hidingHelper for this panel, 13 here and 14 for the
        // message panel, so a click can be traced back to the same id.
        backgroundImage2.setTag(Integer.valueOf(13));
        backgroundImage2.setOnClickListener(clickListener);
        addPressEffect(backgroundImage2);
        hidingHelper.register(13, emptyView,
                R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, j());


        labelPanelRight = (TextView) bottomBarFragment.findViewById(R.id.label_panel_right);
        cloudImage = (ImageView) bottomBarFragment.findViewById(R.id.footer_right_icon_msg);
        messageBadge = (TextView) bottomBarFragment.findViewById(R.id.messages_badge);
        bottomHolder = bottomBarFragment.findViewById(R.id.footer_right_panel);
        cloudImage.setTag(Integer.valueOf(14));
        cloudImage.setOnClickListener(clickListener);
        addPressEffect(cloudImage);
        hidingHelper.register(14, bottomHolder,
                R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, j());
        footerRightOrnament = (ImageView) bottomBarFragment.findViewById(R.id.footer_side_ornament_right);
        GlobalLayoutListenerRegistrar globalLayoutListenerRegistrar = new GlobalLayoutListenerRegistrar(
                bottomHolder.getViewTreeObserver());
        globalLayoutListenerRegistrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomHolder.getLayoutParams();
                if (footerRightFrame != null) {
                    // Same rule as the left frame, using the right margin. With a height of 40 px
                    // and a right margin of 8 px, the minimum width is 280 - 16 = 264 px.
                    footerRightFrame.setMinimumWidth(footerRightFrame.getHeight() * 7 - 2 * params.rightMargin);
                }

                GlobalLayoutListenerRegistrar registrar = null;
                if (emptyViewRegistrar.observer.isAlive()) {
                    registrar = emptyViewRegistrar;
                } else {
                    registrar = new GlobalLayoutListenerRegistrar(
                            bottomHolder.getViewTreeObserver());
                }
                registrar.removeListener(this);

            }
        });

        // rebuild the menu from scratch and restore the previous scroll position afterwards
        int x = bottomBarMenu.getScrolledX();
        int y = bottomBarMenu.getScrolledY();
        // Every item is removed and added again, so this method can run more than once without
        // duplicating entries. The current scroll offset is saved just above and reset to 0 while
        // the menu is rebuilt.
        bottomBarMenu.menuItems.removeAllViews();
        bottomBarMenu.scrollView.scrollTo(0, 0);
        activityLogMenuItem = createMenuItem(R.string.menu_item_activity_log,
                R.drawable.the_emperor, 0);
        headerView = createMenuItem(R.string.menu_item_quests,
                R.drawable.img_menu_quests, 1);
        cityMenuItem = createMenuItem(R.string.menu_item_premium,
                R.drawable.img_menu_premium, 2);

        contentView = createMenuItem(R.string.shop,
                R.drawable.icon_market, 29);

        allianceMenuItem = createMenuItem(R.string.menu_item_alliance,
                R.drawable.img_menu_alliance, 3);

        armyMenuItem = createMenuItem(R.string.menu_item_government,
                R.drawable.img_menu_government_0,
                30);

        rankingButton = createMenuItem(R.string.menu_item_rankings,
                R.drawable.img_menu_ranking, 4);
        // The friends item appears only on the Viber store and only with a non-null, non-empty
        // Viber token.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.VIBER) && Prefs.getViberToken() != null && !Prefs.getViberToken().equals("")) {
            createMenuItem(R.string.friends, R.drawable.img_menu_ranking_friends_d, 28);
        }
        curtainTop = createMenuItem(R.string.menu_item_profile,
                R.drawable.img_menu_profile, 5);

        rightPanel = createMenuItem(R.string.menu_item_inventory,
                R.drawable.img_menu_inventory, 6);

        askForHelpView = createMenuItem(R.string.menu_item_politics,
                R.drawable.img_menu_politics, 7);

        headerBar = createMenuItem(R.string.menu_item_help,
                R.drawable.img_menu_help, 11);

        createMenuItem(R.string.menu_item_settings,
                R.drawable.img_menu_settings, 8);

        createMenuItem(R.string.menu_item_realm_info,
                R.drawable.calendar_bottom_bar, 131);

        changeRealmMenuItem = createMenuItem(R.string.menu_item_change_realm,
                R.drawable.img_switch_realm, 9);
        // Logout is offered only when login is not external and the store is not Viber.
        if (!ReleaseConfigurations.currentStore.getLoginConfig().isExternalLogin() && !ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.VIBER)) {
            createMenuItem(R.string.menu_item_logout,
                    R.drawable.img_logout, 10);
        }

        // The scroll offset is restored only after all items are back, so the saved offset applies
        // to the full content.
        bottomBarMenu.scrollContentTo(x, y);
    }

    // shows the limited start offers once per process, when no other fragment is in front
    private void checkLimitStartOffers() {
        if (model != null) {
            VillageEntity.WidgetPanel rightWidgets = ((VillageEntity) model).rightWidgets;
            VillageEntity.WidgetPanel leftWidgets = ((VillageEntity) model).leftWidgets;
            // The left panel's offer counts on its own. The right panel's offer is ignored when
            // that panel also has the three-days reward. Nothing opens while a restart-era reward
            // is pending or another fragment is on screen.
            if ((leftWidgets != null && leftWidgets.hasLimitStartOffer
                    || rightWidgets != null && rightWidgets.hasLimitStartOffer && !rightWidgets.hasThreeDaysReward)
                    && !limitStartOfferShown && isBackStackEmpty() && getFragmentCount() <= 1 && ((VillageEntity) model).restartEraReward == null) {
                // The flag is set before the offer opens, so a re-entrant call cannot open it
                // twice. Being static, it holds across every VillageFragment instance.
                limitStartOfferShown = true;
                // Open popups are dismissed first so the offer is not shown beneath them.
                dismissPopups();
                ((OverviewController) controller).openLimitStartOffer();
            }
            // Same rules as the first offer, checked independently. Both offers can open in one
            // call if both flags are still unset.
            if ((leftWidgets != null && leftWidgets.hasLimitStartOfferNew
                    || rightWidgets != null && rightWidgets.hasLimitStartOfferNew && !rightWidgets.hasThreeDaysReward)
                    && !limitStartOfferNewShown && isBackStackEmpty() && getFragmentCount() <= 1 && ((VillageEntity) model).restartEraReward == null) {
                limitStartOfferNewShown = true;
                dismissPopups();
                ((OverviewController) controller).openLimitStartOfferNew();
            }
        }
    }

    // number of non-null fragments currently held by the fragment manager
    private int getFragmentCount() {
        android.support.v4.app.j fragmentManager = this.mFragmentManager;
        int count = 0;
        // With no fragment manager, or a null list from it, the count is 0. That passes the "at
        // most one fragment" check in checkLimitStartOffers.
        if (fragmentManager != null && fragmentManager.e() != null) {
            for (Fragment fragment : fragmentManager.e()) {
                if (fragment != null) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The item id passed here is what the bottom bar reports for the item. Ids are not in display
     * order: the shop uses 29, government 30 and realm info 131.
     */
    private View createMenuItem(int titleRes, int iconRes, int itemId) {
        return bottomBarMenu.addItem(titleRes, iconRes, itemId, clickListener);
    }

    protected void initTopBar(View view) {

        // The banner ornament exists and is registered only on tablets, so on phones bannerImage
        // stays null.
        if (DisplayUtils.isTablet(j())) {
            bannerImage = (ImageView) view.findViewById(R.id.top_bar_ornament);
            hidingHelper.register(133, bannerImage,
                    R.anim.header_enter_animation, R.anim.header_exit_animation, j());
        }

        throneHallView = (ViewGroup) view.findViewById(R.id.village_top_bar_view);
        throneHallView.setTag(Integer.valueOf(12));
        hidingHelper.register(12, throneHallView,
                R.anim.header_enter_animation, R.anim.header_exit_animation, j());

        topContainer = (ViewGroup) view.findViewById(
                R.id.village_location_layout);
        topContainer.setTag(Integer.valueOf(17));
        pictogramLayout = (RelativeLayout) topContainer.findViewById(
                R.id.village_pictogram_layout);

        headerIcon = (ImageView) topContainer.findViewById(
                R.id.top_bar_side_ornament_left);
        ViewTreeObserver viewTreeObserver = topContainer.getViewTreeObserver();
        final GlobalLayoutListenerRegistrar topContainerRegistrar = new GlobalLayoutListenerRegistrar(viewTreeObserver);
        // once laid out, slide the container so that its side ornament is hidden off screen
        topContainerRegistrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean animationStarted;

            @Override
            public void onGlobalLayout() {
                final int initialValue = -headerIcon.getWidth();
                // The width is 0 until the ornament has been measured, and no slide starts then.
                // The flag stops a second animator if this runs again before the listener is gone.
                if (!animationStarted && initialValue != 0) {
                    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topContainer.getLayoutParams();
                    // Animates from the current left margin to minus the ornament width. A 24 px
                    // ornament ends at leftMargin = -24, which pushes it past the left edge.
                    ValueAnimator animator = ValueAnimator.ofInt(layoutParams.leftMargin, initialValue);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // The layout params object is changed in place. Without requestLayout
                            // the new margin would not be applied until some other layout pass.
                            layoutParams.leftMargin = ((Integer) animation.getAnimatedValue()).intValue();
                            topContainer.requestLayout();
                        }
                    });
                    animator.setInterpolator(new DecelerateInterpolator());
                    // animationDuration is an int field that defaults to 0. With a duration of 0
                    // the margin jumps straight to its end value.
                    animator.setDuration(animationDuration);
                    animator.start();
                    animationStarted = true;
                }
                // The listener is removed on its first call whether or not the slide started. If
                // the ornament still had zero width then, the container keeps its margin.
                GlobalLayoutListenerRegistrar registrar;
                if (topContainerRegistrar.observer.isAlive()) {
                    registrar = topContainerRegistrar;
                } else {
                    registrar = new GlobalLayoutListenerRegistrar(topContainer.getViewTreeObserver());
                }
                registrar.removeListener(this);
            }
        });

        happinessContainer = (ViewGroup) view.findViewById(
                R.id.village_happiness_layout);
        happinessContainer.setTag(Integer.valueOf(15));

        // The happiness bar slides with the other bars only on phones. On tablets it is not
        // registered with hidingHelper.
        if (!DisplayUtils.isTablet(j())) {
            hidingHelper.register(15, happinessContainer,
                    R.anim.happinessbar_enter_animation, R.anim.happinessbar_exit_animation, j());
        }

        bottomContainer = (ViewGroup) view.findViewById(
                R.id.village_diamonds_layout);
        bottomContainer.setTag(Integer.valueOf(16));

        diamondIcon = (ImageView) view.findViewById(R.id.village_diamond_icon);
        actsOfRuleLayout = (RelativeLayout) bottomContainer.findViewById(R.id.village_diamonds_inner_layout);

        // Tags 12, 15, 16 and 17 match the hidingHelper ids used for those containers.
        // topContainer gets tag 17 but is not registered under it here.
        hidingHelper.register(16, bottomContainer,
                R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, j());
        mapIcon = (ImageView) bottomContainer.findViewById(
                R.id.top_bar_side_ornament_right);
        ViewTreeObserver viewTreeObserver3 = bottomContainer.getViewTreeObserver();
        new GlobalLayoutListenerRegistrar(viewTreeObserver3).addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean animationStarted;

            @Override
            public void onGlobalLayout() {
                // Mirror of the top container slide on the right side. The right margin goes to
                // minus the ornament width, and nothing happens while that width is still 0.
                final int initialValue = (-mapIcon.getWidth());
                if (!animationStarted && initialValue != 0) {
                    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
                    ValueAnimator animator = ValueAnimator.ofInt(layoutParams.rightMargin, initialValue);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            layoutParams.rightMargin = ((Integer) animation.getAnimatedValue()).intValue();
                            bottomContainer.requestLayout();
                        }
                    });
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(animationDuration);
                    animator.start();
                    animationStarted = true;
                }
                GlobalLayoutListenerRegistrar registrar;
                if (topContainerRegistrar.observer.isAlive()) {
                    registrar = topContainerRegistrar;
                } else {
                    registrar = new GlobalLayoutListenerRegistrar(bottomContainer.getViewTreeObserver());
                }
                registrar.removeListener(this);
            }
        });

        //add temporary diamonds
        bottomCurtain = view.findViewById(
                R.id.temp_diamonds_group);
        // This handler is the fragment itself, not the shared clickListener, which reaches the
        // same onClick.
        bottomCurtain.setOnClickListener(this);
        infoTextA = (TextView) view.findViewById(
                R.id.temp_diamonds_count);
        infoTextB = (TextView) view.findViewById(
                R.id.temp_diamonds_time);

        friendBadge = (TextView) view.findViewById(
                R.id.village_wood);
        friendTimer = (TextView) view.findViewById(
                R.id.village_iron);

        goldLabel = (TextView) view.findViewById(
                R.id.village_stone);
        goldCountView = (TextView) view.findViewById(
                R.id.village_gold);
        casketBadge = (TextView) view.findViewById(
                R.id.village_diamonds);
        casketTimer = (TextView) view.findViewById(
                R.id.village_name);
        firstBadgeIcon = (ImageView) view.findViewById(
                R.id.village_pictogram);
        friendPlusIcon = (ImageView) view.findViewById(
                R.id.village_type);

        happinessCountView = (TextView) view.findViewById(
                R.id.village_happiness);
        happinessIcon = (ImageView) view.findViewById(
                R.id.village_happiness_icon);
        happinessTrendIcon = (ImageView) view.findViewById(
                R.id.village_happiness_trend_icon);

        populationCountView = (TextView) view.findViewById(
                R.id.village_population);
        cornerIcon = (ImageView) view.findViewById(
                R.id.warning_yellow_wood);
        bannerIcon = (ImageView) view.findViewById(
                R.id.warning_yellow_iron);
        fourthBadgeIcon = (ImageView) view.findViewById(
                R.id.warning_yellow_stone);
        backgroundImage = (ImageView) view.findViewById(
                R.id.warning_yellow_gold);
        flagIcon = (ImageView) view.findViewById(
                R.id.warning_green_population);
        crestIcon = (ImageView) view.findViewById(
                R.id.warning_yellow_population);

        barbarianThreatLayout = view.findViewById(
                R.id.village_barbarian_threat_layout);
        barbarianThreatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap starts a new barbarian threat load. The result is delivered through
                // the controller's listener to BarbarianThreatListFragment.
                AsyncServiceFactory.createAsyncService(
                        BarbarianThreatAsyncService.class,
                        new AsyncServiceCallbackForView(
                                ((OverviewController) controller).listener,
                                BarbarianThreatListFragment.class)).load();
            }
        });
        barbarianDivider = view.findViewById(
                R.id.barbarian_vertical_divider);
        barbarianThreatIcon = (ImageView) view.findViewById(
                R.id.barbarian_threat_icon);
    }

}
