/*
 * Market home screen listing four entries: sell, buy, own offers and the merchant. A click reads
 * the resource type from NavigationState, maps it to a tab index and starts a load through an
 * async service whose callback belongs to the chosen entry. The callbacks take the controller,
 * cast to MarketTradeActions, and its listener. On the first creation while the class is loaded, a
 * positive NavigationState location may pick a row to highlight.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.mvc.controller.market.MarketTradeActions;
import org.pelrirel.android.v6.mvc.controller.market.SellTabCallback;
import org.pelrirel.android.v6.mvc.controller.market.BuyPageCallback;
import org.pelrirel.android.v6.mvc.controller.market.MyOffersCallback;
import org.pelrirel.android.v6.mvc.controller.market.MarketTabsCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;
import org.pelrirel.android.v6.mvc.service.market.MyOffersAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.kingdomsonline.android.cafebazaar.R;

public class MarketFragment extends BaseListView {
    /**
     * Static, so the highlight runs once while the class stays loaded, not once per fragment.
     */
    public static boolean initialized;

    @Override
    public final void onViewsCreated(View viewRoot) {
        super.onViewsCreated(viewRoot);
        refreshAdapter();
        NavigationState navigationState = NavigationState.getInstance();
        int rewardIndex = navigationState.location;
        // Locations 3501, 3504 and 3508 map to rows 0, 1 and 3; any other positive location passes
        // -1.
        if (rewardIndex > 0 && !initialized) {
            int tabType = -1;
            switch (rewardIndex) {
                case 3501:
                    tabType = 0;
                    break;
                case 3504:
                    tabType = 1;
                    break;
                case 3508:
                    tabType = 3;
                    break;
            }
            highlightItemAfterLayout(tabType);
            // Set even when no row matched, so a later location does not highlight either.
            initialized = true;
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.market);
    }

    @Override
    public final Object[] loadItems() {
        // The third values, 1 to 4, match the cases of the switch in onListItemClicked.
        return new ListItem[] {
                new ListItem(R.string.market_sell_resources,
                        R.drawable.img_home_sell_resources,
                        1),
                new ListItem(R.string.market_buy_resources,
                        R.drawable.img_home_buy_resources,
                        2),
                new ListItem(R.string.market_my_offers,
                        R.drawable.img_home_my_offers,
                        3),
                new ListItem(R.string.market_imperial_merchant,
                        R.drawable.img_home_imperial_merchant,
                        4) };
    }

    /**
     * Binding a row passes straight to onListItemClicked, so the click handling runs for each
     * bound row.
     */
    public final void onBindItem(View view, int position, Object item) {
        onListItemClicked(view, position, (ListItem) item);
    }

    @Override
    public final void onListItemClicked(View view, int position, ListItem item) {
        super.onListItemClicked(view, position, item);
        NavigationState navigationState = NavigationState.getInstance();
        String utm = navigationState.type;
        int tabType = 0;
        if (utm != null) {
            // 65535 is the largest char and matches none of the cases below, so an unknown type
            // reaches the default branch. Each hash case is confirmed with equals before c is set.
            char c = 65535;
            switch (utm.hashCode()) {
                case 3655341:
                    if (utm.equals("wood")) {
                        c = 0;
                    }
                    break;
                case 3241160:
                    if (utm.equals("iron")) {
                        c = 1;
                    }
                    break;
                case 109770853:
                    if (utm.equals("stone")) {
                        c = 2;
                    }
                    break;
            }
            // Result: wood 0, iron 1, stone 2, any other text -1; a null type keeps 0. Cases 3 and
            // 4 below ignore it.
            switch (c) {
                case 0:
                    tabType = 0;
                    break;
                case 1:
                    tabType = 1;
                    break;
                case 2:
                    tabType = 2;
                    break;
                default:
                    tabType = -1;
                    break;
            }
        }
        // Cases 1 and 2 build the same selected-tab bundle. They differ only in the callback class
        // and the last flag passed to trade.
        switch (item.rewardIndex) {
            case 1: {
                // Each case casts the controller, so it must be a MarketTradeActions; its listener
                // goes into the callback.
                MarketTradeActions marketController = (MarketTradeActions) controller;
                Bundle bundle = new Bundle();
                bundle.putInt("arg_selected_tab", tabType);
                MarketTradeActions.trade(tabType,
                        AsyncServiceFactory.createAsyncService(MarketAsyncSevice.class,
                                new SellTabCallback(marketController, marketController.listener, bundle)), false);
                break;
            }
            case 2: {
                MarketTradeActions marketController = (MarketTradeActions) controller;
                Bundle bundle = new Bundle();
                bundle.putInt("arg_selected_tab", tabType);
                MarketTradeActions.trade(tabType,
                        AsyncServiceFactory.createAsyncService(MarketAsyncSevice.class,
                                new BuyPageCallback(marketController, marketController.listener, bundle)), true);
                break;
            }
            case 3: {
                MarketTradeActions marketController = (MarketTradeActions) controller;
                // Starts loadMyOffers with no tab index or bundle.
                AsyncServiceFactory.createAsyncService(MyOffersAsyncService.class,
                        new MyOffersCallback(marketController, marketController.listener)).loadMyOffers();
                break;
            }
            case 4: {
                MarketTradeActions marketController = (MarketTradeActions) controller;
                // The merchant load always asks for tab 1, whatever type was resolved above.
                AsyncServiceFactory.createAsyncService(MerchantAsyncService.class,
                        new MarketTabsCallback(marketController, marketController.listener)).loadMerchantTab(1);
                break;
            }
        }
    }
}
