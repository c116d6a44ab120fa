/*
 * Starts the load for a pager tab: tab 0 asks the economy service for taxes, tab 1 asks for
 * happiness, and any other index does nothing. Each load gets a new service whose ServiceCallback
 * is built with the same tab index.
 */
package org.pelrirel.android.v6.mvc.controller.economy;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyAsyncService;
import org.pelrirel.android.v6.mvc.view.economy.EconomyPagerView;

public final class EconomyPagerController extends ViewControllerBase<EconomyPagerView> {

    public EconomyPagerController() {
        super(EconomyPagerView.class);
    }

    private EconomyAsyncService getEconomyService(int tab) {
        EconomyAsyncService service = AsyncServiceFactory.createAsyncService(
                EconomyAsyncService.class, new ServiceCallback(tab));
        return service;
    }

    @Override
    public final void loadTab(int tab) {
        switch (tab) {
            case 0:
                getEconomyService(0).loadTaxes();
                break;
            case 1:
                getEconomyService(1).loadHappiness();
                break;
            // Unknown indexes such as -1 or 2 start no request, so no reply follows.
            default:
                break;
        }
    }
}
