/*
 * Maps a TavernView tab index to a single ticket-list service call, whose reply comes back through
 * a ServiceCallback built with that same index.
 */
package org.pelrirel.android.v6.mvc.controller.tavern;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase.ServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.tavern.TavernView;

/**
 * Loads one tickets tab of TavernView; each index gets its own ServiceCallback.
 */
public final class TavernTicketsTabController extends ViewControllerBase<TavernView> {

    public TavernTicketsTabController() {
        super(TavernView.class);
    }

    @Override
    public void loadTab(int targetIndex) {
        // Index 0 loads the tickets to buy, index 1 the current tickets and index 2 the old
        // tickets, the last two with 0 as their argument.
        switch (targetIndex) {
            case 0:
                AsyncServiceFactory.createAsyncService(TavernAsyncService.class, new ServiceCallback(0)).loadBuyTickets(2);
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(TavernAsyncService.class, new ServiceCallback(1)).loadCurrentTickets(0);
                break;
            case 2:
                AsyncServiceFactory.createAsyncService(TavernAsyncService.class, new ServiceCallback(2)).loadOldTickets(0);
                break;
            // Any other index, negatives included, starts no request and creates no callback.
            default:
                break;
        }
    }
}
