/*
 * Loads the two capitulation tabs on request. Each load goes through a new
 * CapitulationAsyncService whose ServiceCallback carries the tab's number as its request code.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.capitulation.CapitulationAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulationTabFragment;

public final class CapitulationViewController extends
		ViewControllerBase<CapitulationTabFragment> {

	public CapitulationViewController() {
		super(CapitulationTabFragment.class);
	}

	@Override
	public void loadTab(int tag) {
		// Tag 0 loads the current capitulation data and tag 1 loads the history; any other tag
		// starts no request.
		switch (tag) {
		case 0:
			getCapitulationService(0)
					.capitulateLoad();
			break;
		case 1:
			getCapitulationService(1)
					.capitulateHistoryLoad();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new service on every call, so nothing is reused between tab loads.
	 */
	private CapitulationAsyncService getCapitulationService(int requestCode) {
		CapitulationAsyncService service = AsyncServiceFactory
				.createAsyncService(CapitulationAsyncService.class,
						new ServiceCallback(requestCode));
		return service;
	}

}
