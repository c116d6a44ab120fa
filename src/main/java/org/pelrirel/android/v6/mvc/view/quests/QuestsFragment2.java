/*
 * Drives the tabbed quests screen. doTutorialReward builds one page per tab: six quest pages, plus
 * an achievements page when StoreUtils.isMainStore() is true. It also builds an adapter that picks
 * each tab's icon from the tab id. Each time the screen is shown, onViewShown reads the
 * QuestsEntity model to hide unavailable tabs, follow the active tab, mark completed tabs and
 * collect achievement ids. Tab ids start at 1 while tab bar children and page indexes start at 0,
 * so the code converts with "id - 1" throughout.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.view.View;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.util.StoreUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class QuestsFragment2 extends BaseTabFragment {

    private List<PageView<? extends Serializable, ? extends Controller>> tabFragments;
    private HashMap<String, String> achievementNames;
    /**
     * Stays false until the first onViewShown that has a quest list; that call picks the starting
     * tab, and later calls only follow changes to the active tab.
     */
    private boolean tabsInitialized;
    int hintQuestId;
    private int currentTab2;
    /**
     * Achievement ids collected across calls, with no duplicates. The list is created lazily in
     * loadAchievements.
     */
    List<Integer> achievementIds;

    public QuestsFragment2() {
    }

    /**
     * Number of tabs: 7 when isMainStore() is true, which adds the achievements tab, otherwise 6.
     */
    private static int bindTabClicks() {
        return StoreUtils.isMainStore() ? 7 : 6;
    }

    @Override
	public BaseTabFragment.TabAdapter doTutorialReward() {
        tabFragments = new ArrayList<PageView<? extends Serializable, ? extends Controller>>();
        // Tab id i goes to list index i - 1, and only id 7 gets an AchievementsFragment.
        for (int i = 1; i <= bindTabClicks(); i++) {
            if (i == 7) {
                AchievementsFragment achievementsFragment = new AchievementsFragment();
                achievementsFragment.tabId = i;
                tabFragments.add(achievementsFragment);
            } else {
                QuestsFragment questsFragment = new QuestsFragment();
                questsFragment.selectedTab = i;
                tabFragments.add(questsFragment);
            }
        }
        return new TabAdapter(tabFragments) {
            @Override
            public View createTabView(final PageView<? extends Serializable, ? extends Controller> tabFragment) {
                View tabView = null;
                int iconDrawable = 0;
                // Each page must implement QuestTab, or this cast throws ClassCastException. Ids 1
                // to 6 each get their own icon, and id 7 falls to the default.
                switch (((QuestTab) tabFragment).getTabId()) {
                    case 1: {
                        iconDrawable = R.drawable.quests_medal_selector;
                        break;
                    }
                    case 2: {
                        iconDrawable = R.drawable.quests_shield_selector;
                        break;
                    }
                    case 3: {
                        iconDrawable = R.drawable.quests_hammer_selector;
                        break;
                    }
                    case 4: {
                        iconDrawable = R.drawable.quests_throne_selector;
                        break;
                    }
                    case 5: {
                        iconDrawable = R.drawable.quests_friends_selector;
                        break;
                    }
                    case 6: {
                        iconDrawable = R.drawable.quests_diamond_selector;
                        break;
                    }
                    default: {
                        iconDrawable = R.drawable.quests_global_selector;
                        break;
                    }
                }
                tabView = createTextTabWithIcon(null, iconDrawable);
                return tabView;
            }
        };
    }

    @Override
	public void onViewReady(View view) {
        super.onViewReady(view);
        if (params != null) {
            hintQuestId = params.getInt("hint_quest_id");
        }
    }

    @Override
	public void onViewShown() {
        super.onViewShown();
        if (model instanceof QuestsEntity) {
            QuestsEntity temp = (QuestsEntity)model;
            QuestsEntity.QuestsList list = temp.questsList;
            // Without a quest list there is nothing to lay out, so visibility, selection and
            // achievements are left as they were.
            if (list == null) {
                return;
            }
            Integer[] availableTabs = list.availableTabs;
            if (availableTabs != null) {
                // Tabs whose id is not in the list are hidden, and none are shown again here.
                // Example: available {1, 3} with 7 tabs hides children 1, 3, 4, 5 and 6.
                List<Integer> fixedSizeList = new ArrayList<Integer>(Arrays.asList(availableTabs));
                for (int i = 1; i <= bindTabClicks(); i++) {
                    if (tabBar.getChildAt(i - 1) != null && !fixedSizeList.contains(i)) {
                        tabBar.getChildAt(i - 1).setVisibility(View.GONE);
                    }
                }
            } else if (list.areQuestsCompleted) {
                // If there is no available list but all quests are completed, every child except
                // the last two is hidden. With 7 children that hides indexes 0 to 4.
                for (int i = 0; i < tabBar.getChildCount() - 2; i++) {
                    tabBar.getChildAt(i).setVisibility(View.GONE);
                }
            }
            if (StoreUtils.isMainStore()) {
            	// On the main store the last child, the achievements tab, is made visible again
            	// even if it was hidden above.
            	tabBar.getChildAt(tabBar.getChildCount() - 1).setVisibility(View.VISIBLE);
            }
            boolean showAchievements = false;
            // After the first pass, a change in the model's active tab switches the shown page,
            // which is passed by its 0-based index.
            if (currentTab2 != list.activeTab && tabsInitialized) {
                currentTab2 = list.activeTab;
                onResult(currentTab2 - 1, model);
            }
            if (!tabsInitialized) {
                tabsInitialized = true;
                showAchievements = shouldShowAchievements(temp.questsList);
                // Example: activeTab 3 starts on tab 3 (index 2). When achievements should show,
                // tab 7 (index 6) is chosen instead.
                currentTab2 = showAchievements ? 7 : list.activeTab;
                updateTabColors(currentTab2 - 1);
            }
            if (availableTabs != null) {
                selectCompletedTabs(availableTabs, list.completedQuestsTabs);
            } else if (currentTab2 != 7) {
                // Without an available list, the tab at index bindTabClicks() - 2 is coloured (5
                // with 7 tabs, 4 with 6), unless the achievements tab is current.
                updateTabColors(bindTabClicks() - 2);
            }
            loadAchievements(temp.achievementItems);
            // showAchievements can only be true on the first pass. The model is then replaced by
            // an AchievementsEntity that holds the same items. After that the model is no longer a
            // QuestsEntity, so this method does nothing until a QuestsEntity is set again.
            if (currentTab2 == 7 && showAchievements) {
                AchievementsEntity achievementsEntity = new AchievementsEntity();
                achievementsEntity.achievementItems = temp.achievementItems;
                model = achievementsEntity;
                super.onResume();
            }
        }
    }

    /**
     * True only when the list is non-null, the store is the main store, there are no completed
     * tabs (null or empty), and the current store equals the Store constant compared here.
     */
    private static boolean shouldShowAchievements(QuestsEntity.QuestsList questsList) {
        return questsList != null && StoreUtils.isMainStore() && (questsList.completedQuestsTabs == null
                || questsList.completedQuestsTabs.length == 0) && ReleaseConfigurations.currentStore
                .equals(ReleaseConfigurations.Store.KINGDOMS);
    }

    /**
     * Returns the 0-based tab index to open. It gives 0 for a null model or list, and 6 when
     * achievements should show, since those cases always have 7 tabs. Otherwise it gives 1 when
     * activeTab is larger than the tab count and activeTab - 1 in all other cases. Example:
     * activeTab 4 gives 3, and activeTab 9 with 7 tabs gives 1.
     */
    public static int getActiveTabIndex(QuestsEntity activityModel) {
        if (activityModel == null) {
            return 0;
        }
        QuestsEntity.QuestsList questsList = activityModel.questsList;
        if (questsList == null) {
            return 0;
        }
        if (shouldShowAchievements(questsList)) {
            return bindTabClicks() - 1;
        }
        return questsList.activeTab > bindTabClicks() ? 1 : questsList.activeTab - 1;
    }

    /**
     * Selects the tab bar child for each id found in both arrays; a null completed array selects
     * nothing. Example: available {1, 2, 4} and completed {2, 5} select only child 1.
     */
    private void selectCompletedTabs(Integer[] availableTabsIds, Integer[] completedTabsIds) {
        for (Integer avaId : availableTabsIds) {
            if (completedTabsIds != null) {
                for (Integer completedId : completedTabsIds) {
                    if (avaId.intValue() == completedId.intValue()) {
                        tabBar.getChildAt(completedId - 1).setSelected(true);
                    }
                }
            }
        }
    }

    private void loadAchievements(HashMap<String, AchievementsEntity.AchievementItem> achievementItems) {
        if (achievementIds == null) {
            achievementIds = new LinkedList<>();
        }
        if (achievementItems != null) {
            if (achievementNames == null) {
                // The anonymous TypeToken subclass keeps the generic map type at runtime, so Gson
                // can build a HashMap<String, String>.
                Type mapType = new TypeToken<HashMap<String, String>>() {
                }.getType();
                achievementNames = GsonFactory.getGson()
                        .fromJson(getString(R.string.map_achivements), mapType);
            }
            // Only the map values are used. Each value that is also a key of achievementItems must
            // be a decimal integer, or parseInt throws NumberFormatException. Ids already
            // collected are skipped.
            for (Map.Entry<String, String> entry : achievementNames.entrySet()) {
                String value = entry.getValue();
                if (achievementItems.containsKey(value)) {
                    int intValue = Integer.parseInt(value);
                    if (!achievementIds.contains(intValue)) {
                        achievementIds.add(intValue);
                    }
                }
            }
        }
    }

    @Override
	public boolean isReversed() {
        return false;
    }

    @Override
	public String getTitle() {
        return getStringSafely(R.string.quests_title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void updateTitle() {
        super.updateTitle();
    }

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
