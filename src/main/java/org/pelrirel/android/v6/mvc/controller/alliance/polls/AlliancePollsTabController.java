/*
 * Loads the two tabs of the alliance polls tabs view: position 0 asks for the current polls and
 * position 1 for the archive. Each call builds a new service with a ServiceCallback tagged by the
 * position, so the reply reaches the matching tab. Other positions start nothing.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.polls;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsArchiveAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabsView;

public final class AlliancePollsTabController extends ViewControllerBase<AlliancePollsTabsView> {

	public AlliancePollsTabController() {
		// Binds this controller to AlliancePollsTabsView through the base class.
		super(AlliancePollsTabsView.class);
	}

	@Override
	public final void loadTab(int position) {
		switch (position) {
		case 0:
			// Current Polls
			AlliancePollsCurrentAsyncService currentService = AsyncServiceFactory
                        .createAsyncService(AlliancePollsCurrentAsyncService.class, new ServiceCallback(position));
			currentService.loadCurrentPolls();
			break;
		case 1:
			// Archive
			AlliancePollsArchiveAsyncService archiveService = AsyncServiceFactory
                        .createAsyncService(AlliancePollsArchiveAsyncService.class, new ServiceCallback(position));
			archiveService.loadArchivePolls();
			break;
		}

	}
}
