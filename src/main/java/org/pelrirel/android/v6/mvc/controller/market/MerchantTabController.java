/*
 * Controller for MarketTabsView that loads one merchant tab for each selected position. Each load
 * uses a new merchant service whose callback is built for that tab index.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;
import org.pelrirel.android.v6.mvc.view.market.MarketTabsView;

public final class MerchantTabController extends
ViewControllerBase<MarketTabsView> {

	/**
	 * Constructor
	 */

	public MerchantTabController() {
		super(MarketTabsView.class);
	}

	@Override
	public final void loadTab(int position) {
		// Only positions 0 to 2 are handled; any other position loads nothing.
		switch (position) {
		case 0:
			loadMerchantTab(0);
			break;
		case 1:
			loadMerchantTab(1);
			break;
		case 2:
			loadMerchantTab(2);
			break;
		}
	}

	// The service numbers merchant tabs from 1
	private void loadMerchantTab(int position) {
		// For example, position 2 builds a callback for tab 2 and requests merchant tab 3.
		getService(position).loadMerchantTab(position + 1);
	}

	/**
	 * A fresh service per call ties each result to the tab that requested it.
	 */
	private MerchantAsyncService getService(int tab) {
		ServiceCallback serviceCallback = new ServiceCallback(tab);
		return AsyncServiceFactory.createAsyncService(
				MerchantAsyncService.class, serviceCallback);
	}

}
