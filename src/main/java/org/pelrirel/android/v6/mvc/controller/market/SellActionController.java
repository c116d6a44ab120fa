/*
 * Controller for the sell tab fragment that turns a selected tab position into a sell request.
 * Each request goes through a new market service whose results go to a ServiceCallback built for
 * that tab.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.view.market.MarketSellTabFragment;

public final class SellActionController extends
ViewControllerBase<MarketSellTabFragment> {

	/**
	 * Constructor
	 */

	public SellActionController() {
		super(MarketSellTabFragment.class);
	}

	/**
	 * A new service and callback per call keeps each result tied to the tab index that requested
	 * it.
	 */
	private MarketAsyncSevice getService(int tab) {
		ServiceCallback serviceCallback = new ServiceCallback(tab);
		return AsyncServiceFactory.createAsyncService(
				MarketAsyncSevice.class, serviceCallback);
	}

	@Override
	public final void loadTab(int position) {
		// Positions 0 to 2 map to sell arguments 1 to 3; for example, position 0 calls sell(1).
		// Other positions issue no request.
		switch (position) {
		case 0:
			getService(0).sell(1);
			break;
		case 1:
			getService(1).sell(2);
			break;
		case 2:
			getService(2).sell(3);
			break;
		}
	}

}
