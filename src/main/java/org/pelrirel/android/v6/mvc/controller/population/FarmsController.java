/*
 * Loads one of two farm tabs on demand. Tab 0 queries the current farms service and tab 1 the
 * empire farms service, each through a ServiceCallback built with the tab index.
 */
package org.pelrirel.android.v6.mvc.controller.population;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.population.FarmsEmpireAsyncService;
import org.pelrirel.android.v6.mvc.view.houses.FarmsTabsFragment;

public final class FarmsController extends ViewControllerBase<FarmsTabsFragment> {

    public FarmsController() {
        super(FarmsTabsFragment.class);
    }

    @Override
    public final void loadTab(int selectedTab) {
        // Any other index, such as 2 or -1, starts no request and so produces no result.
        switch (selectedTab) {
            case 0:
                AsyncServiceFactory.createAsyncService(FarmsCurrentAsyncService.class,
                        new ServiceCallback(selectedTab)).load();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(FarmsEmpireAsyncService.class,
                        new ServiceCallback(selectedTab)).load();
                break;
        }
    }
}
