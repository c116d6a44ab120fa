/*
 * Loads special event tabs for WinterEventTabs, one service per request, each with a
 * ServiceCallback built from its request code.
 */
package org.pelrirel.android.v6.mvc.controller.specialevents;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.view.winterevent.WinterEventTabs;

public final class SpecialEventInfoController extends ViewControllerBase<WinterEventTabs> {

	public SpecialEventInfoController() {
		super(WinterEventTabs.class);
	}

	private SpecialEventAsyncService createSpecialEventService(int requestCode) {
		return AsyncServiceFactory.createAsyncService(
				SpecialEventAsyncService.class, new ServiceCallback(
						requestCode));
	}

	@Override
	public final void loadTab(final int requestCode) {
		// Code 0 loads the rules and code 1 the ranking with argument 0; every other code is
		// ignored, so a new tab needs its own case here.
		switch (requestCode) {
		case 0:
			createSpecialEventService(requestCode).loadSpecialEventRules();
			break;
		case 1:
			createSpecialEventService(requestCode).loadSpecialEventRanking(0);
			break;
		default:
			break;
		}
	}
}
