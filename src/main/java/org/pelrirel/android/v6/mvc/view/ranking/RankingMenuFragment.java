/*
 * Shows the ranking menu with four entries and, when one is chosen, starts the matching ranking
 * load through a RankingAsyncService. Each callback gets the controller's listener and a view
 * class. loadItems supplies the entries, and onListItemClicked picks the request by rewardIndex;
 * onItemClicked forwards to it.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.ranking.WondersRankingController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.kingdomsonline.android.cafebazaar.R;

public class RankingMenuFragment extends BaseListView {
    /**
     * Selecting an item goes through onListItemClicked, so the same load starts.
     */
    @Override
    public final void onItemClicked(View view, int position, Object item) {
        onListItemClicked(view, position, (ListItem) item);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.menu_item_rankings);
    }

    /**
     * After the base handling, the entry's rewardIndex picks the load. 0 loads the "economy" league
     * ranking into RankingTabsFragment. 1 loads players and 2 loads alliances. 3 loads wonders
     * starting at page 1. Other values load nothing.
     */
    @Override
    public final void onListItemClicked(View view, int position, ListItem item) {
        // The base handling runs before any load starts.
        super.onListItemClicked(view, position, item);
        switch (item.rewardIndex) {
            case 0: {
                // Each branch casts controller to WondersRankingController, so this menu must be
                // set up with that controller type, otherwise the cast throws ClassCastException.
                WondersRankingController controller = (WondersRankingController) this.controller;
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new AsyncServiceCallbackForView(controller.listener, RankingTabsFragment.class))
                        .loadLeagueRanking("economy");
                return;
            }
            case 1: {
                WondersRankingController controller = (WondersRankingController) this.controller;
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new AsyncServiceCallbackForView(controller.listener, RankingPlayersView.class))
                        .loadPlayers();
                return;
            }
            case 2: {
                WondersRankingController controller = (WondersRankingController) this.controller;
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new AsyncServiceCallbackForView(controller.listener, AlliancesRankingFragment.class))
                        .loadAlliances();
                return;
            }
            case 3: {
                WondersRankingController controller = (WondersRankingController) this.controller;
                // Only the wonders branch uses WondersViewCallback, which also takes the
                // controller itself, and it requests page 1 explicitly. This case ends with break
                // rather than return, but nothing follows the switch, so both end the method.
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new WondersRankingController.WondersViewCallback(controller, controller.listener, RankingWondersView.class))
                        .loadWonders(1);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final Object[] loadItems() {
        List<ListItem> items = new ArrayList<>();
        // The third arguments 0 to 3 are the same values onListItemClicked's switch handles, in
        // display order.
        items.add(new ListItem(R.string.players, R.drawable.img_home_ranking_players, 0));
        items.add(new ListItem(R.string.ranking_net_points_menu, R.drawable.img_home_ranking_net_points, 1));
        items.add(new ListItem(R.string.alliances, R.drawable.img_home_ranking_alliances, 2));
        items.add(new ListItem(R.string.wonders_title, R.drawable.img_home_ranking_wonders, 3));
        return items.toArray(new ListItem[items.size()]);
    }
}
