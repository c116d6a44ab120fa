/*
 * Screen holding the three daily quest tabs: the economic and military quest lists, followed by
 * the prizes tab. doTutorialReward builds the adapter with these pages and labels each tab from
 * its type. Once a DailyQuestsEntity model is present, refreshContent reports finished economic
 * and military quests to WizzoEventCache, but only on the KINGDOMS store and when tracking is on.
 * The page has no title bar.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.tracking.WizzoEventCache;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class DailyQuestsTabsView extends BaseTabFragment {

    @Override
    public final String getTitle() {
        return getString(R.string.view_title_daily_quests);
    }

    @Override
    public final TabAdapter doTutorialReward() {
        // The order here is the tab order: economic, military, prizes. tabType is set on each list
        // page before it is added, because those pages read it when their view is made.
        List tabs = new ArrayList<>();
        DailyQuestsItemsTabView economicTab = new DailyQuestsItemsTabView();
        economicTab.tabType = DailyQuestsItemsTabView.Type.ECONOMIC;
        tabs.add(economicTab);
        DailyQuestsItemsTabView militaryTab = new DailyQuestsItemsTabView();
        militaryTab.tabType = DailyQuestsItemsTabView.Type.MILITARY;
        tabs.add(militaryTab);
        tabs.add(new DailyQuestsPrizesTabView());
        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> item) {
                // Anything that is not a DailyQuestsItemsTabView gets the prizes title. List pages
                // are titled by type, and any type other than ECONOMIC is titled military.
                int titleRes = R.string.tab_title_daily_quests_prizes;
                if (item instanceof DailyQuestsItemsTabView) {
                    DailyQuestsItemsTabView fragment = (DailyQuestsItemsTabView) item;
                    titleRes = fragment.tabType == DailyQuestsItemsTabView.Type.ECONOMIC ? R.string.tab_title_daily_quests_economic : R.string.tab_title_daily_quests_military;
                }
                String title = DailyQuestsTabsView.this.getString(titleRes);
                return DailyQuestsTabsView.this.createTextTab(title);
            }
        };
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        DailyQuestsEntity entity;
        // Nothing is tracked until the model is a DailyQuestsEntity; a null model or another type
        // returns right after the base refresh.
        if (model != null && model instanceof DailyQuestsEntity) {
            entity = (DailyQuestsEntity) model;
        } else {
            return;
        }
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            if (WizzoEventCache.eventsByName != null) {
                if (entity != null) {
                    if (WizzoEventCache.trackingEnabled) {
                        ArrayList<EventEntity.Event> eventsToSend;
                        // The first call starts from null and the second adds to its result, so
                        // both categories go out in one send, and only when a list came back.
                        eventsToSend = WizzoEventCache.collectFinishedEvents(entity.economic, "DAILY_TASKS_ECONOMY", null);
                        eventsToSend = WizzoEventCache.collectFinishedEvents(entity.military, "DAILY_TASKS_MILITARY", eventsToSend);
                        if (eventsToSend != null) {
                            WizzoEventCache.sendTrackedData(eventsToSend);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
