/*
 * Loads the same two special event tabs as SpecialEventInfoController, with identical codes and
 * calls, but binds them to HalloweenEventFragment instead of WinterEventTabs.
 */
package org.pelrirel.android.v6.mvc.controller.specialevents;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.view.winterevent.HalloweenEventFragment;

public final class SpecialEventRulesController extends ViewControllerBase<HalloweenEventFragment> {

	public SpecialEventRulesController() {
		super(HalloweenEventFragment.class);
	}
	
	private SpecialEventAsyncService createSpecialEventService(int requestCode) {
		return AsyncServiceFactory.createAsyncService(
				SpecialEventAsyncService.class, new ServiceCallback(requestCode));
	}
	
	@Override
	public final void loadTab(int requestCode) {
		// 0 loads the rules and 1 loads the ranking with argument 0; any other code returns
		// without creating a service.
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
