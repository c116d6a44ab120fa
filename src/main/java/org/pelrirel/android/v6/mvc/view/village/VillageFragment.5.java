package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.support.v4.f.n;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.badlogic.gdx.graphics.Texture;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.dialog.TransitionDialog;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.BaseDialogView;
import org.pelrirel.android.v6.mvc.view.rate.RateUsDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.pelrirel.village.entity.BuildingInfo;
import org.pelrirel.village.entity.VillageModel;
import org.pelrirel.village.platform.IOListener;
import org.kingdomsonline.android.cafebazaar.R;

@ControllerForked(org.pelrirel.android.v6.mvcfork.alliance.create2.CreateAllianceController.class)
@ViewForked(org.pelrirel.android.v6.mvcfork.view.village.VillageFragment.class)
public class VillageFragment extends BaseDialogView implements
        View.OnClickListener,
        IsometricMapView.OnTileTapListener<Integer>,
        HoldingController.Callback,
        RateUsDialog.Listener,
        IOListener,
        CountdownManager.TickListener {

    protected ViewGroup topContainer;
    protected ViewGroup happinessContainer;
    protected ViewGroup bottomContainer;
    private TextView friendBadge;
    private TextView friendTimer;
    private TextView goldCountView;
    private TextView goldLabel;
    private ImageView happinessIcon;
    private ImageView woodLimitIcon;
    private ImageView bannerIcon;
    private ImageView fourthBadgeIcon;
    private ImageView backgroundImage;
    private ImageView crestIcon;
    private ImageView flagIcon;
    private View barbarianThreatLayout;
    private ImageView barbarianThreatIcon;
    private TextView casketBadge;
    private TextView casketTimer;
    private TextView populationCountView;
    private TextView happinessCountView;
    private TextView messageBadge;
    private ViewGroup rightContainer;
    private ImageView firstBadgeIcon;
    private ImageView friendPlusIcon;
    private ImageView happinessTrendIcon;
    private boolean canBuildGreatTemple;
    private n<Texture> buildingNameTextures;
    private boolean isFirstRun;
    private boolean forceReload;
    boolean dataLoaded;
    public int selectedIndex;
    /**
     * This is static, so it is shared by every instance and outlives a single fragment.
     */
    public static boolean navigationHandled;

    HorizontalScrollMenu bottomBarMenu;
    protected View allianceMenuItem;
    public View armyMenuItem;
    public View cityMenuItem;
    private View specialMenuItem;
    protected IOVillageView villageMapView;
    protected ImageView backgroundImage2;
    private View barbarianDivider;
    private View headerBar;

    public interface ActionListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Badge positions are fixed menu indexes: 1 is quests, 8 babysitter, 0 session logs and 6
     * chests.
     */
    protected void updateTabBarBadges() {
        final VillageEntity.TabBar tabBar = ((VillageEntity) model).tabBar;
        if (tabBar != null) {
            if (tabBar != null) {
                int questCount = tabBar.questCount;
                TextView questBadgeTextView = (TextView) bottomBarMenu
                        .getMenuItem(1).findViewById(
                                R.id.bottom_bar_menu_item_badge);
                // The quest badge shows "!" rather than the count.
                if (questCount > 0) {
                    questBadgeTextView.setText("!");
                    questBadgeTextView.setVisibility(View.VISIBLE);
                } else {
                    questBadgeTextView.setVisibility(View.INVISIBLE);
                }
            }
            int messageCount = tabBar.messageCount;
            if (messageCount > 0) {
                messageBadge.setText(String.valueOf(messageCount));
                messageBadge.setVisibility(View.VISIBLE);
            } else {
                messageBadge.setVisibility(View.INVISIBLE);
            }
            // The babysitter badge is updated only while the app is not initialized.
            if (!PelriRelV6App.isInitialized()) {
                setBadgeCount(tabBar.babysitterVisitCount, 8);
            }
            setBadgeCount(tabBar.sessionLogsCount, 0);
            setBadgeCount(tabBar.chestCount, 6);
        }
    }

    /**
     * A count of zero or less hides the badge. INVISIBLE keeps the item's layout from shifting.
     */
    private void setBadgeCount(int count, int menuItem) {
        TextView textView = (TextView) bottomBarMenu.getMenuItem(menuItem)
                .findViewById(R.id.bottom_bar_menu_item_badge);
        if (count > 0) {
            textView.setText(String.valueOf(count));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the top bar from the model's resources. Several values give way to a "-" placeholder
     * while canBuildGreatTemple is set.
     */
    protected void updateResourcesView() {
        VillageEntity.Resources resources = ((VillageEntity) model).resources;
        if (resources != null) {
            if (resources != null) {
                updateResourceView(resources.wood, resources.woodLimitReached,
                        friendBadge, woodLimitIcon);
                updateResourceView(resources.iron, resources.ironLimitReached,
                        friendTimer, bannerIcon);
                updateResourceView(resources.stone, resources.stoneLimitReached,
                        goldLabel, fourthBadgeIcon);
                long gold = resources.gold;
                boolean goldLimitReached = resources.goldLimitReached;
                // updateResourceView below uses this same image as its limit icon and sets its
                // visibility again, so the final state follows goldLimitReached.
                if (gold < 0) {
                    backgroundImage.setVisibility(View.VISIBLE);
                } else {
                    backgroundImage.setVisibility(View.GONE);
                }
                updateResourceView(gold, goldLimitReached, goldCountView,
                        backgroundImage);
                String diamonds = NumberFormatter
                        .formatObject(Integer.valueOf(resources.availableDiamonds));
                casketBadge.setText(diamonds);
            }
            boolean hasPopulation = resources.hasPopulation;
            if (!hasPopulation) {
                populationCountView.setText("-");
                populationCountView.setTextColor(k().getColor(
                        R.color.TextColorVillageMenus));

                hideThreatIcons();
            } else {
                int population = resources.population;
                final String text = NumberFormatter.formatNumber(population);

                // A warning icon appears only when the population is positive. A reached limit
                // takes precedence over the early warning.
                if (resources.isPopulationLimitReached && population > 0) {
                    flagIcon.setVisibility(View.GONE);
                    crestIcon.setVisibility(View.VISIBLE);
                } else if (resources.maxPopulationEarlyWarning && population > 0) {
                    crestIcon.setVisibility(View.GONE);
                    flagIcon.setVisibility(View.VISIBLE);
                } else {
                    hideThreatIcons();
                }
                int color = k().getColor(R.color.TextColorWhite);
                populationCountView.setTextColor(color);
                populationCountView.setText(text);

                // This overrides the number and colour set just above.
                if (canBuildGreatTemple) {
                    populationCountView.setText("-");
                    populationCountView.setTextColor(k().getColor(
                            R.color.TextColorVillageMenus));
                }
            }
            boolean hasHappiness = resources.hasHappiness;
            if (!hasHappiness) {
                happinessContainer.setVisibility(View.GONE);
            } else {
                happinessContainer.setVisibility(View.VISIBLE);
                String happiness = resources.happiness;
                happinessCountView.setText(happiness);
                int icon = IconResolver.getHappinessIcon(resources.happinessLevel);
                happinessIcon.setImageResource(icon);
                int happinessTrend = resources.happinessTrend;
                // The trend sign picks the arrow. A zero trend uses INVISIBLE, so the icon keeps
                // its space in the layout.
                if (happinessTrend > 0) {
                    happinessTrendIcon.setVisibility(View.VISIBLE);
                    happinessTrendIcon
                            .setImageResource(R.drawable.img_topbar_up_arr);
                }
                if (happinessTrend == 0) {
                    happinessTrendIcon.setVisibility(View.INVISIBLE);
                }
                if (happinessTrend < 0) {
                    happinessTrendIcon.setVisibility(View.VISIBLE);
                    happinessTrendIcon
                            .setImageResource(R.drawable.img_topbar_down_arr);
                }

                // This replaces the trend, count and icon set above with neutral values.
                if (canBuildGreatTemple) {
                    happinessTrendIcon.setVisibility(View.INVISIBLE);
                    happinessCountView.setText("-");
                    happinessIcon.setImageResource(R.drawable.img_res_happiness_1);
                    hideThreatIcons();
                }
            }
        }
        int villageType = ((VillageEntity) model).villageType;
        int iconResId = IconResolver.getTopbarIconWithFallback(villageType);

        firstBadgeIcon.setImageResource(iconResId);
        // Type 1 shows a star and no name. Every other type shows a shield and the model's name.
        if (villageType == 1) {
            friendPlusIcon.setImageResource(R.drawable.star);
            casketTimer.setText(null);
        } else {
            friendPlusIcon.setImageResource(R.drawable.shield);
            String name = ((VillageEntity) model).name;
            casketTimer.setText(name);
        }
        updateInfoClickListener();

        int focus = ((VillageEntity) model).villageType;
        // These village types leave the happiness container unclickable.
        if (focus != 5 && focus != 7 && focus != 22 && focus != 8 && focus != 21 && focus != 10 && focus != 4) {
            happinessContainer.setOnClickListener(clickListener);
        } else {
            happinessContainer.setOnClickListener(null);
        }
        bottomContainer.setOnClickListener(clickListener);
        topContainer.setOnClickListener(clickListener);
        String nomadThreatLevel = ((VillageEntity) model).nomadThreatLevel;
        // A null or empty threat level hides the threat block. The divider is checked for null
        // because a layout may not contain it.
        if (nomadThreatLevel == null
                || nomadThreatLevel
                .equals("")) {
            barbarianThreatLayout.setVisibility(View.GONE);
            if (barbarianDivider != null) {
                barbarianDivider.setVisibility(View.GONE);
            }
        } else {
            int helmet = IconResolver.getBarbarianHelmet(nomadThreatLevel);
            barbarianThreatIcon.setImageResource(helmet);
            barbarianThreatLayout.setVisibility(View.VISIBLE);
            if (barbarianDivider != null) {
                barbarianDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    protected View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The top info, top and right containers all lead to rightClickAction. Ids with no
            // case are ignored.
            int id = v.getId();
            if (id == R.id.village_top_info_container) {
                rightClickAction();
            } else if (id == R.id.village_top_container) {
                rightClickAction();
            } else {
                switch (id) {
                    default:
                        break;
                    case R.id.village_right_container: {
                        rightClickAction();
                        break;
                    }
                    case R.id.village_happiness_container: {
                        ((VillageController) f())
                                .onPopulationClick(((VillageEntity) model).background);
                        break;
                    }
                    case R.id.village_left_container: {
                        ((VillageController) f())
                                .onStorageAndGoldClick(((VillageEntity) model).background);
                        break;
                    }
                }
            }
        }
    };

    /**
     * The right container is not clickable while canBuildGreatTemple is set.
     */
    private void updateInfoClickListener() {
        if (canBuildGreatTemple) {
            rightContainer.setOnClickListener(null);
        } else {
            rightContainer.setOnClickListener(clickListener);
        }
    }

    private void hideThreatIcons() {
        crestIcon.setVisibility(View.GONE);
        flagIcon.setVisibility(View.GONE);
    }

    /**
     * When the limit is reached the text colour is left as it was instead of being reset to white,
     * unless canBuildGreatTemple is set.
     */
    private void updateResourceView(long resourceValue, boolean isLimitReached,
                                    TextView resourceTextView, ImageView threatIcon) {
        resourceTextView.setText(NumberFormatter.formatNumber(resourceValue));
        if (isLimitReached) {
            threatIcon.setVisibility(View.VISIBLE);
        } else {
            int color = k().getColor(R.color.TextColorWhite);
            resourceTextView.setTextColor(color);
            threatIcon.setVisibility(View.GONE);
        }
        if (canBuildGreatTemple) {
            int color = k().getColor(R.color.TextColorWhite);
            resourceTextView.setTextColor(color);
        }
    }

    /**
     * Does nothing until a model is set. A flag is read only when its key is present in params, so
     * each flag otherwise keeps its value from the previous call.
     */
    private void applyParamsAndBuildMap() {
        if (model == null) {
            return;
        }
        Bundle s = params;
        if (params != null) {
            if (params.containsKey("is_partial_update")) {
                forceReload = s.getBoolean("is_partial_update");
            }
            if (params.containsKey("is_village_changed")) {
                dataLoaded = s.getBoolean("is_village_changed");
            }
            if (params.containsKey("is_update")) {
                isFirstRun = s.getBoolean("is_update");
            }
            if (params.containsKey("navigate_to_centralization")) {
                QuestNavigationEntity questEntity = new QuestNavigationEntity();
                questEntity.location = 7;
                questEntity.navMethod = 1;
                questEntity.type = "201";
                new QuestArrowHelper();
                QuestArrowHelper.storeQuestData(questEntity, 0);
                QuestArrowHelper.resetTutorialFlags();
            }
        }
        // A partial update skips rebuilding the map, but the quest navigation below still runs.
        if (!forceReload) {
            String backgroundImageUrl = ((VillageEntity) model).background;
            List<BuildingInfo> iobuildings = new LinkedList<>();
            for (VillageEntity.BuildingsItem building : ((VillageEntity) model).buildings) {
                BuildingInfo b = new BuildingInfo();
                b.setId(building.buildingTypeId);
                b.setX(building.x);
                b.setY(building.y);
                b.setBadgeX(building.badgeX);
                b.setBadgeY(building.badgeY);
                int level = 0;
                // A null or empty level counts as 0. Any other value must be a numeric string, or
                // parseInt throws NumberFormatException.
                if (building.level != null && !building.level.equals("")) {
                    level = Integer.parseInt(building.level);
                }
                b.setLevel(level);
                b.setImg(building.img);
                // The stage has no empty check, so it must always be a numeric string.
                b.setStage(Integer.parseInt(building.stage));
                b.setResearchTimeLeft(building.researchTimeLeft);
                b.setBuildTimeLeft(building.timeLeft);
                b.setNotClickable(building.isNotClickable);
                // Name textures are optional. Without them the buildings are passed on with no
                // name texture.
                if (buildingNameTextures != null) {
                    Texture tex = buildingNameTextures.a(mapBuildingId(building.buildingTypeId));
                    b.setBuildingName(tex);
                }
                iobuildings.add(b);
            }
            VillageModel ioCityModel = new VillageModel(
                    ((VillageEntity) model).rulesId,
                    ((VillageEntity) model).villageType, iobuildings,
                    backgroundImageUrl,
                    PelriRelV6App.canShowFlashAnimation());
            // The clouds transition appears only when showVillage returns true and no dialog is
            // already attached under the "CloudsDialog" tag, so repeated rebuilds never stack a
            // second one.
            if (villageMapView.showVillage(ioCityModel)
                    && (j().d().a("CloudsDialog") == null)) {
                TransitionDialog.a(26, 26, 26, null).a(j().d(), "CloudsDialog");
            }
            // Both flags are cleared after a rebuild, so a later call without these params will
            // not treat the data as changed or first-run again.
            if (dataLoaded) {
                dataLoaded = false;
            }
            if (isFirstRun) {
                isFirstRun = false;
            }
        }
        NavigationState nav = NavigationState.getInstance();
        // navigationHandled is static, so this runs once for all instances of the fragment. It
        // also needs a quest id above 0 and view mode 1.
        if (nav.questId > 0 && !navigationHandled && PelriRelV6App.getViewMode() == 1) {
            int id = nav.questId;
            switch (id) {
                case 1105000:
                    showMenuItemAndScroll(2, cityMenuItem);
                    break;
                case 228000:
                case 240000:
                    showMenuItemAndScroll(3, allianceMenuItem);
                    break;
                case 321000:
                    navigateToMenuItem(id, 2, false);
                    break;
                case 1104000:
                    navigateToMenuItem(id, 3, false);
                    break;
                case 2505000:
                    navigateToMenuItem(id, 3, false);
                    break;
                case 375000:
                    showMenuItemAndScroll(5, headerBar);
                    break;
                case 421000:
                    navigateToMenuItem(id, 0, true);
                    break;
                case 666:
                    // The open menu index is read only after the bottom bar has its size, because
                    // before layout it has no settled position.
                    ViewHolders.onSizeReady(bottomBarMenu, new Runnable() {
                        @Override
                        public void run() {
                            navigateToMenuItem(666, bottomBarMenu.getOpenMenuItemIndex(), false);
                        }
                    });
                    break;
                default:
                    // A quest id with no case here is passed to the map as the building to point
                    // the tutorial arrow at.
                    villageMapView.showTutorialArrow(new Integer[]{id});
                    break;
            }
            // This is set after any branch, including the default, so a quest id gets one arrow
            // pass.
            navigationHandled = true;
        } else {
            // Without an active quest, 0 is passed to clear the map arrow. The other arrows and
            // the scroll listener are removed too.
            villageMapView.showTutorialArrow(new Integer[]{0});
            QuestArrowHelper.dismissArrow(j(), navHelper);
            navHelper.hideArrows();
            if (bottomBarMenu != null) {
                bottomBarMenu.setOnScrollChangedListener(null);
            }
        }
    }

    /**
     * The first argument only picks the anchor view for the arrow, and menuItem is passed through
     * unchanged. A value with no case shows no arrow.
     */
    protected void navigateToMenuItem(int moneyQuest, int menuItem, boolean isFitHorizontal) {
        switch (moneyQuest) {
            case 666:
                navHelper.showQuestArrow(armyMenuItem, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 375000:
                navHelper.showQuestArrow(headerBar, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 228000:
                navHelper.showQuestArrow(allianceMenuItem, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 1105000:
                navHelper.showQuestArrow(cityMenuItem, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 2505000:
                navHelper.showQuestArrow(specialMenuItem, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 1104000:
                navHelper.showQuestArrow(bottomContainer, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 421000:
                navHelper.showQuestArrow(backgroundImage2, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 321000:
                navHelper.showQuestArrow(happinessIcon, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
        }
    }

    /**
     * The listener removes itself the first time a scroll happens during the tutorial sequence
     * with the wanted item selected, so the arrow is requested once. The destination's view id is
     * passed on as the anchor selector.
     */
    protected void showMenuItemAndScroll(final int menuItemIndex, final View destinationForQuestArrow) {
        bottomBarMenu
                .setOnScrollChangedListener(new HorizontalScrollMenu.OnScrollChangedListener() {

                    @Override
                    public void onScrollChanged() {
                        if (PelriRelV6App.isTutorialSequence && (selectedIndex == menuItemIndex)) {
                            bottomBarMenu.setOnScrollChangedListener(null);
                            navigateToMenuItem(destinationForQuestArrow.getId(),
                                    menuItemIndex, true);
                        }
                    }
                });
        bottomBarMenu.scrollToView(destinationForQuestArrow);
    }
}
