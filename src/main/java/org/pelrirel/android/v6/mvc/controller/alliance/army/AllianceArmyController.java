/*
 * Chooses which async service fills a tab of AllianceArmyView: the selected tab index decides both
 * the service and the index given to its ServiceCallback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.army;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.armydonations.AllianceArmyDonationsAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.army.ThroneHallArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.army.AllianceArmyView;

public final class AllianceArmyController extends ViewControllerBase<AllianceArmyView> {
    public AllianceArmyController() {
        super(AllianceArmyView.class);
    }

    /**
     * Tab 0 asks the throne hall army service to load its tabs, and tab 1 asks the army donations
     * service for donations. Any other index, including a negative one, matches no case and starts
     * no request.
     */
    @Override
    public final void loadTab(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                AsyncServiceFactory.createAsyncService(ThroneHallArmyAsyncService.class, new ServiceCallback(0)).loadTabs();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(AllianceArmyDonationsAsyncService.class, new ServiceCallback(1)).loadArmyDonations();
                break;
        }
    }
}
