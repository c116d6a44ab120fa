/*
 * Controller that, on state save and restore, asks a newly built market service for the next or
 * previous buy data. Each result is wrapped in a ViewRequest addressed to MarketBuyPage and handed
 * to the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.view.market.MarketBuyPage;

public final class BuyListController extends BaseController {

	@Override
	public final void onSaveState(Bundle outState) {
		// Saving state only triggers loading the next buy data; outState is not read or written
		// here.
		getMarketService().loadNextBuy();
	}

	@Override
	public final void onRestoreState(Bundle savedState) {
		getMarketService().loadPreviousBuy("prev");
	}

	/**
	 * Each call creates a fresh service bound to a fresh anonymous callback, so no service
	 * instance is shared between the save and restore paths.
	 */
	public final MarketAsyncSevice getMarketService() {
		MarketAsyncSevice service = AsyncServiceFactory
				.createAsyncService(MarketAsyncSevice.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(E result) {
								// With no callback set, the result is dropped and nothing is kept
								// for later delivery.
								if (callback != null) {
									ViewRequest<E> viewRequest = new ViewRequest<E>(MarketBuyPage.class, result);
									callback.onResult(viewRequest);
								}
							}
						});
		return service;
	}
}
