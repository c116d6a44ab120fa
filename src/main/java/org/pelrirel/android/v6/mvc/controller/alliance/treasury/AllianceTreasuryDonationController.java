/*
 * Loads one of two treasury tabs for the AllianceTreasuryTabs view. The request id selects which
 * service call runs, and a ServiceCallback built with that same id carries the result back.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.AllianceTreasuryAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryTabs;

public final class AllianceTreasuryDonationController extends ViewControllerBase<AllianceTreasuryTabs> {

	public AllianceTreasuryDonationController() {
		super(AllianceTreasuryTabs.class);
	}

	@Override
	public final void loadTab(int requestId) {
		// Only ids 0 and 1 are handled: 0 loads the donate tab and 1 loads all donations. Any
		// other id does nothing, and no service is created.
		switch (requestId) {
			case 0:
				AsyncServiceFactory.createAsyncService(AllianceTreasuryAsyncService.class, new ServiceCallback(requestId)).loadDonate();
				break;
			case 1:
				AsyncServiceFactory.createAsyncService(AllianceTreasuryAsyncService.class, new ServiceCallback(requestId)).loadAllDonations();
				break;
		}
	}
}
