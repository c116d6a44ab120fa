/*
 * Loads the two tabs of WarsTabFragment. Positions 0 and 1 each create an AllianceWarsAsyncService
 * with a ServiceCallback tagged by the position and call load, so both tabs send the same request
 * and differ only in the tag the reply carries. Other positions start nothing.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.AllianceWarsAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabFragment;

public final class AllianceWarsTabController extends ViewControllerBase<WarsTabFragment> {

    public AllianceWarsTabController() {
        // Binds this controller to WarsTabFragment through the base class.
        super(WarsTabFragment.class);
    }

    @Override
    public final void loadTab(int position) {
        switch (position) {
        case 0:
            AllianceWarsAsyncService openedWarsService = AsyncServiceFactory.createAsyncService(
                    AllianceWarsAsyncService.class, new ServiceCallback(position));
            openedWarsService.load();
            break;
        case 1:
            AllianceWarsAsyncService closedWarsService = AsyncServiceFactory.createAsyncService(
                    AllianceWarsAsyncService.class, new ServiceCallback(position));
            closedWarsService.load();
            break;
        }

    }
}
