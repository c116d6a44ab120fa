/*
 * Loads the black market tabs shown in BlackMarketTabHost. Each tab index maps to one
 * ImperialItemsAsyncService call, and the index is also given to the callback so the reply lands
 * on the same tab.
 */
package org.pelrirel.android.v6.mvcfork.controller.shop;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;

public final class ImperialItemsController extends ViewControllerBase<BlackMarketTabHost> {
    public ImperialItemsController() {
        super(BlackMarketTabHost.class);
    }

    /**
     * Builds a new service with a fresh ServiceCallback for each request; index must match the tab
     * being loaded.
     */
    private ImperialItemsAsyncService imperialItemsService(int index) {
        return AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new ServiceCallback(index));
    }

    @Override
    public final void loadTab(int i) {
        switch (i) {
            case 0:
                imperialItemsService(0).loadHotOffers();
                return;
            case 1:
                // Tabs 1 and 2 share loadRegular and differ only by the category string.
                imperialItemsService(1).loadRegular("battle");
                return;
            case 2:
                imperialItemsService(2).loadRegular("great_people");
                return;
            case 3:
                imperialItemsService(3).loadResourcePacks();
                return;
            case 4:
                imperialItemsService(4).loadUnitsPacks();
                return;
            case 5:
                imperialItemsService(5).loadHealerPacks();
                return;
            // Indexes outside 0 to 5 start no request.
            default:
                return;
        }
    }
}
