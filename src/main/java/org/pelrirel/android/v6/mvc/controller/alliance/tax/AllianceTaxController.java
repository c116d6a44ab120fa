/*
 * Loads the alliance tax tabs view. Positions 0 and 1 each build their own AllianceTaxAsyncService
 * with a ServiceCallback tagged by the position and call loadAllianceTaxes, so the same request
 * fills either tab. Other positions start nothing.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.tax;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.tax.AllianceTaxAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.tax.AllianceTaxTabsView;

public final class AllianceTaxController extends ViewControllerBase<AllianceTaxTabsView> {
	public AllianceTaxController() {
		super(AllianceTaxTabsView.class);
	}

	@Override
	public final void loadTab(int position) {
		switch (position) {
		case 0:
			AllianceTaxAsyncService financeService = AsyncServiceFactory.createAsyncService(
					AllianceTaxAsyncService.class, new ServiceCallback(position));
			financeService.loadAllianceTaxes();
			break;
		case 1:
			// This is a separate service instance from case 0, so each tab's reply carries its own
			// position tag.
			AllianceTaxAsyncService privilegiesService = AsyncServiceFactory.createAsyncService(
					AllianceTaxAsyncService.class, new ServiceCallback(position));

			privilegiesService.loadAllianceTaxes();
			break;

		}
	}
}
