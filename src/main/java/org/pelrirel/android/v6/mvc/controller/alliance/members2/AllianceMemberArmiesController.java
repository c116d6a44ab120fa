/*
 * Loads the armies of one alliance member for the armies tab. loadTab maps the selected tab to a
 * service call, which reads userId from the inherited arguments Bundle and passes the tab index
 * into the service callback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.ArmiesTabFragment;

public final class AllianceMemberArmiesController extends ViewControllerBase<ArmiesTabFragment> {

    public AllianceMemberArmiesController() {
        super(ArmiesTabFragment.class);
    }

    @Override
    public final void loadTab(int selectedTab) {
        // Only tabs 0 and 1 start a load; any other index does nothing.
        switch (selectedTab) {
            case 0: {
                loadMemberArmies(0);
                break;
            }
            case 1: {
                loadMemberArmies(1);
                break;
            }
        }
    }

    private void loadMemberArmies(int selectedFragmentTab) {
        String userId = arguments.getString("userId");
        AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class,
                new ServiceCallback(selectedFragmentTab));
        service.loadArmies(userId);
    }

}
