/*
 * Loads the tabs of the alliance tabs view for one alliance, picked by the public allianceId
 * field. loadTab maps a tab position to an async service: position 0 asks for the member list,
 * position 1 for the description. Each request gets a fresh ServiceCallback carrying the position,
 * so the reply can be sent back to the tab that asked for it.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.overview;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.AllianceDescriptionAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;
import org.pelrirel.android.v6.mvcfork.alliance.other.OtherAllianceView;

@ViewForked(value = OtherAllianceView.class)
public class AllianceOverviewController extends ViewControllerBase<AllianceTabsView> {
    /**
     * Must be set before loadTab runs; it is read at call time and passed unchanged to both
     * services.
     */
    public int allianceId;

    public AllianceOverviewController() {
        super(AllianceTabsView.class);
    }

    @Override
    public final void loadTab(int position) {
        // Any position other than 0 or 1 matches no case and starts no request.
        switch (position) {
        case 0:
            // Members
            AllianceMembersAsyncService membersService = AsyncServiceFactory
                    .createAsyncService(AllianceMembersAsyncService.class,
                            new ServiceCallback(position));
            // The service object is local and is not kept after the call; only its callback waits
            // for the reply.
            membersService.loadMembers(allianceId);
            break;
        case 1:
            // Description
            AllianceDescriptionAsyncService descriptionService = AsyncServiceFactory
                    .createAsyncService(
                            AllianceDescriptionAsyncService.class,
                            new ServiceCallback(position));
            descriptionService.openOtherAllianceDescription(allianceId);
            break;
        }
    }

}
