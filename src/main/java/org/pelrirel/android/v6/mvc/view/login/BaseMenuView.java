package org.pelrirel.android.v6.mvc.view.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.village.IOVillageView;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Base of the screens shown in place of the village while the realm is over or the village is in
 * vacation mode (EndRealmView3, VacationView2, BottomBarView and their forks). A menu of numbered
 * items sends each tap to onMenuAction; the header keeps the unread-messages badge, the diamonds
 * and the timed-diamonds countdown.
 */
public abstract class BaseMenuView<E extends Serializable, C extends Controller> extends BaseViewFragment<E, C> {

    protected CountdownManager countdownManager;
    protected TextView messagesBadge;
    protected View timedDiamondsLayout;
    protected TextView timedDiamondsText;
    protected TextView timedDiamondsTimer;
    protected TextView diamondsCount;
    protected HorizontalScrollMenu horizontalMenu;
    protected IOVillageView villageBackground;
    protected final UIHidingHelper footerAnimator = new UIHidingHelper();
    // Key 1 of footerAnimator is the bottom bar; footer buttons take the keys after it.
    private int footerButtons = 1;
    // Item views kept so the subclasses can show, hide and relabel them.
    protected View changeRealmItem;
    protected View allianceItem;
    // Label, icon and action number of each item setupMenu adds.
    private static final int[][] END_OF_REALM_ITEMS = {
            {R.string.menu_item_castles, R.drawable.img_menu_castles, 6},
            {R.string.menu_item_profile, R.drawable.img_menu_profile, 8},
            {R.string.menu_item_rankings, R.drawable.img_menu_ranking, 9},
            {R.string.menu_item_messages, R.drawable.img_menu_messages, 12},
            {R.string.menu_item_settings, R.drawable.img_menu_settings, 7},
            {R.string.menu_item_help, R.drawable.img_menu_help, 16},
            {R.string.menu_item_realm_info, R.drawable.calendar_bottom_bar, 13},
            {R.string.menu_item_change_realm, R.drawable.img_switch_realm, 10},
            {R.string.menu_item_logout, R.drawable.img_logout, 11}};
    private static final int[][] VACATION_ITEMS = {
            {R.string.menu_item_messages, R.drawable.img_menu_messages, 16},
            {R.string.menu_item_premium, R.drawable.img_menu_premium, 15},
            {R.string.menu_item_settings, R.drawable.img_menu_settings, 9},
            {R.string.menu_item_help, R.drawable.img_menu_help, 12},
            {R.string.menu_item_realm_info, R.drawable.calendar_bottom_bar, 13},
            {R.string.menu_item_change_realm, R.drawable.img_switch_realm, 10},
            {R.string.menu_item_logout, R.drawable.img_logout, 11}};
    private int[][] menuItems;
    protected TextView castlesText, rankingsText, settingsText, changeRealmText, logoutText, helpText,
            realmInfoText, premiumText, otherText, messagesText;

    /** The tag of the tapped item is its action number. */
    protected final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof Integer) {
                playSound();
                onMenuAction((Integer) v.getTag());
            }
        }
    };

    protected abstract void onMenuAction(int id);

    /** A screen re-created from saved state has lost its entity: subclasses load it again here. */
    protected void initController(Bundle params) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            initController(savedInstanceState);
        }
    }

    @Override
    public void onInflateContent(LayoutInflater inflater, ViewGroup contentView) {
        super.onInflateContent(inflater, contentView);
        if (contentView != null && shouldShowBottomBar() && getBackgroundLayoutId() != 0) {
            // A scrolling container holds the content alone: the bar then goes below it.
            inflater.inflate(getBackgroundLayoutId(), contentView instanceof ScrollView
                    ? (ViewGroup) contentView.getParent() : contentView, true);
        }
    }

    @Override
    protected void onViewReady(View view) {
        messagesBadge = (TextView) view.findViewById(R.id.messages_badge);
        timedDiamondsLayout = view.findViewById(R.id.temp_diamonds_group);
        if (timedDiamondsLayout != null) {
            timedDiamondsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVault();
                }
            });
        }
        timedDiamondsText = (TextView) view.findViewById(R.id.temp_diamonds_count);
        timedDiamondsTimer = (TextView) view.findViewById(R.id.temp_diamonds_time);
        diamondsCount = (TextView) view.findViewById(R.id.diamonds_count);
        horizontalMenu = (HorizontalScrollMenu) view.findViewById(R.id.menu_bar);
        if (horizontalMenu != null) {
            addMenuItems(horizontalMenu, menuClickListener);
        }
        setUpLeftFooter(view, menuClickListener);
        setUpRightFooter(view, menuClickListener);
        if (shouldShowBottomBar()) {
            setUpBottomBar(view);
        }
    }

    /**
     * Fills the menu. End-of-realm screens get castles, profile and rankings; vacation screens get
     * premium. The numbers are the ones their onMenuAction handles.
     */
    protected final void setupMenu(HorizontalScrollMenu menu, View.OnClickListener listener, boolean endOfRealm) {
        if (menu == null) {
            return;
        }
        menu.menuItems.removeAllViews();
        menuItems = endOfRealm ? END_OF_REALM_ITEMS : VACATION_ITEMS;
        for (int[] item : menuItems) {
            View itemView = menu.addMenuItem(item[0], item[1], item[2], listener);
            if (item[2] == 10) {
                changeRealmItem = itemView;
            } else if (endOfRealm && item[2] == 6) {
                allianceItem = itemView;
            }
        }
    }

    /** A tap on the timed diamonds opens the vault, on screens that offer it. */
    protected void openVault() {
    }

    /** Adds the screen's own items to the menu; their numbers reach onMenuAction. */
    protected void addMenuItems(HorizontalScrollMenu menu, View.OnClickListener listener) {
    }

    /** Sets up the footer's left button (the footer views sit in the screen's layout). */
    protected void setUpLeftFooter(View layout, View.OnClickListener listener) {
    }

    /** Sets up the footer's right button. */
    protected void setUpRightFooter(View layout, View.OnClickListener listener) {
    }

    /** A footer button slides in and out with the bottom bar. */
    protected final void registerFooterButton(ImageView button) {
        if (button != null) {
            footerAnimator.registerView(++footerButtons, button, R.anim.footer_enter_animation_forked,
                    R.anim.footer_exit_animation_forked, getActivity());
        }
    }

    /** Builds the bottom bar of screens that have one (shouldShowBottomBar). */
    protected void setUpBottomBar(View content) {
    }

    /** Relabels the items setupMenu added in the current language. */
    protected void updateMenuTexts(HorizontalScrollMenu menu) {
        if (menu == null || menuItems == null) {
            return;
        }
        for (int[] item : menuItems) {
            menu.setMenuItemText(item[0], item[2]);
        }
    }

    @Override
    protected void refreshContent() {
        updateFooter();
    }

    /** Brings the bottom bar in. */
    protected final void updateFooter() {
        footerAnimator.enterAll(null);
    }

    /** Shows the player's diamonds in the header (tablets have one). */
    protected final void updateDiamonds(int diamonds) {
        if (diamondsCount != null) {
            diamondsCount.setText(NumberFormatter.formatObject(diamonds));
        }
    }

    /** The screen is about to be left for the realm chooser: its timers stop, input waits. */
    protected final void prepareRealmChange() {
        if (countdownManager != null) {
            countdownManager.clear();
        }
        disableRootView();
    }

    /** A menu number the screen does not handle: input comes back, nothing opens. */
    protected final void handleDefaultMenuItem() {
        setLoadingVisible(false);
        enableRootView();
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        updateMenuTexts(horizontalMenu);
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    public boolean shouldShowBottomBar() {
        return false;
    }

    public boolean isTabletLayout() {
        return DisplayUtils.isTablet(getActivity());
    }

    public int getBackgroundLayoutId() {
        return 0;
    }
}
