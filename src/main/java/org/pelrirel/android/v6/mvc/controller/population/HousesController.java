/*
 * Loads one of two house tabs. Index 0 uses the current houses service and index 1 the empire
 * houses service, each reporting through a ServiceCallback built with that index.
 */
package org.pelrirel.android.v6.mvc.controller.population;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.population.HousesEmpireAsyncService;
import org.pelrirel.android.v6.mvc.view.houses.HousesView;

public final class HousesController extends ViewControllerBase<HousesView> {

    public HousesController() {
        super(HousesView.class);
    }

    @Override
    public final void loadTab(int selectedTab) {
        // Indexes other than 0 and 1 fall through the switch and start no request.
        switch (selectedTab) {
            case 0:
                AsyncServiceFactory.createAsyncService(HousesCurrentAsyncService.class,
                        new ServiceCallback(selectedTab)).load();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(HousesEmpireAsyncService.class,
                        new ServiceCallback(selectedTab)).load();
                break;
        }
    }
}
