/*
 * Loads the two babysitters tabs according to a request code. Code 0 loads the pending invites,
 * code 1 loads the babysitter list, and any other code does nothing. Each reply goes to the base
 * class's ServiceCallback, tagged with the code that asked for it.
 */
package org.pelrirel.android.v6.mvc.controller.settings.babysitters;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersInviteAsyncService;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersTabsView;

/**
 * Loads the data of the babysitters tabs.
 */
public final class BabysittersLoadController extends
		ViewControllerBase<BabysittersTabsView> {

	public BabysittersLoadController() {
		super(BabysittersTabsView.class);
	}

	@Override
	public final void loadTab(int request) {
		switch (request) {
		case 0:
			// A new service and callback are built on every call, both carrying the same request
			// code, so replies from the two tabs stay apart.
			BabysittersInviteAsyncService service0 = AsyncServiceFactory
					.createAsyncService(
							BabysittersInviteAsyncService.class,
							new ViewControllerBase.ServiceCallback(request));
			service0.loadBabysittersInvite();
			break;
		case 1:
			BabysittersAsyncService service1 = AsyncServiceFactory
					.createAsyncService(BabysittersAsyncService.class,
							new ViewControllerBase.ServiceCallback(request));
			service1.loadBabysiters();
			break;
		default:
			break;
		}
	}
}
