/*
 * Loads one of two tabs for DonateArmyView through async services, using the public name field as
 * the input for the donation load on tab 1.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.army;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.army.ThroneHallArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.army.DonateArmyView;

public final class DonateArmyController extends ViewControllerBase<DonateArmyView> {
    /**
     * Not set anywhere in this class and read only when loadTab(1) runs, so a caller assigns it
     * before that tab is selected; otherwise load receives null.
     */
    public String name;

    public DonateArmyController() {
        super(DonateArmyView.class);
    }

    /**
     * Index 0 loads the throne hall army tabs and index 1 calls the donate service with name; any
     * other index does nothing.
     */
    @Override
    public final void loadTab(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                AsyncServiceFactory.createAsyncService(ThroneHallArmyAsyncService.class, new ViewControllerBase.ServiceCallback(0)).loadTabs();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(DonateArmyAsyncService.class, new ViewControllerBase.ServiceCallback(1)).load(name);
                break;
        }
    }
}
