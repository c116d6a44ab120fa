/*
 * Loads one diplomacy tab into AllianceDiplomacyView by picking a service from the tab index. The
 * ServiceCallback from ViewControllerBase is tagged with that index, so the reply can be tied to
 * its tab.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyReceivedSentAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyView;

public final class DiplomacyTabController extends ViewControllerBase<AllianceDiplomacyView>
{
    public DiplomacyTabController()
	{
		super(AllianceDiplomacyView.class);
	}

	// 0: current relations, 1: received invitations, 2: sent invitations
	@Override
	public final void loadTab(int type)
	{
		switch (type)
		{
			case 0:
			    // The ServiceCallback is tagged with 0, the same index that chose this branch.
			    AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class, new ViewControllerBase.ServiceCallback(type)).load();
				break;
			case 1:
				loadInvitations(true);
				break;
			case 2:
				loadInvitations(false);
				break;
			// Indexes outside 0 to 2 start no service call.
			default:
				break;
		}
	}

	private void loadInvitations(boolean received)
    {
        // Maps back to the tab index, so received gives 1 and sent gives 2, matching the loadTab
        // cases.
        int callbackType = received ? 1 : 2;
        AsyncServiceFactory.createAsyncService(AllianceDiplomacyReceivedSentAsyncService.class, new ViewControllerBase.ServiceCallback(callbackType)).loadReceivedSend(received);
    }
}
