/*
 * Controller bound to MissionsFragment that loads one tab's mission list per request code. For
 * each load it builds a MissionsPersonalService whose ServiceCallback carries that same request
 * code.
 */
package org.pelrirel.android.v6.mvc.controller.missions.spy;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class TabbedMissionController extends
        ViewControllerBase<MissionsFragment> {

    public TabbedMissionController() {
        super(MissionsFragment.class);
    }

    /**
     * A new service and a new ServiceCallback are created on every load, with requestCode passed
     * to the callback.
     */
    private MissionsPersonalService createMissionService(int requestCode) {
        return AsyncServiceFactory.createAsyncService(
                MissionsPersonalService.class, new ServiceCallback(requestCode));
    }

    @Override
    public final void loadTab(int requestCode) {
        // Code 0 loads personal missions and 1 alliance missions; any other code does nothing, so
        // no reply arrives for it.
        switch (requestCode) {
        case 0:
            MissionsPersonalService personal = createMissionService(0);
            personal.loadPersonalMissions();
            break;
        case 1:
            MissionsPersonalService ally = createMissionService(1);
            ally.loadAllianceMissions();
            break;
        default:
            break;
        }
    }
}
