/*
 * Loads one tab of MarriagesTabsView. Each call builds a fresh ServiceCallback tagged with the tab
 * index and a fresh MarriagesAsynService bound to it, then starts that service's request.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.e;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.marriages.MarriagesAsynService;
import org.pelrirel.android.v6.mvc.view.greatpeople.marriages.MarriagesTabsView;

public final class MarriagesController extends ViewControllerBase<MarriagesTabsView> {

	public MarriagesController() {
		super(MarriagesTabsView.class);
	}

	@Override
	public final void loadTab(int tabIndex) {
		// tab 0: current marriages, tab 1: marriages history
		switch (tabIndex) {
		// Any index other than 0 or 1 matches no case and starts no request, so nothing reaches
		// the view.
		case 0:
			ServiceCallback serviceCallback0 = new ServiceCallback(0);
			MarriagesAsynService service = AsyncServiceFactory
					.createAsyncService(MarriagesAsynService.class,
							serviceCallback0);
			service.load();
			break;

		case 1:
			ServiceCallback serviceCallback1 = new ServiceCallback(1);
			MarriagesAsynService service1 = AsyncServiceFactory
					.createAsyncService(MarriagesAsynService.class,
							serviceCallback1);
			service1.loadHistory();
			break;
		}
	}
}
