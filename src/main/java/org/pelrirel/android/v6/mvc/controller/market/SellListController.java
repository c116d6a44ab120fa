/*
 * Controller for the sell list. On state save and restore it loads the next or previous sell data
 * and sends each result to MarketSellTabFragment. It can also load hot offers into HotOffersView
 * through an imperial items service.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;
import org.pelrirel.android.v6.mvc.view.market.MarketSellTabFragment;

public final class SellListController extends BaseController {

	@Override
	public final void onSaveState(Bundle outState) {
		// Saving state only triggers loading the next sell data; outState is neither read nor
		// written.
		getMarketService().loadNextSell();
	}

	@Override
	public final void onRestoreState(Bundle savedState) {
		getMarketService().loadPreviousSell("prev");
	}

	@Override
	public final void loadHotOffers2() {
		// AsyncServiceCallbackForView sends the hot offers result to HotOffersView. The service is
		// created and called in one expression, and no reference is kept.
		AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class,
						new AsyncServiceCallbackForView(listener,
								HotOffersView.class)).loadHotOffers();
	}

	/**
	 * Each call builds a new service bound to a new anonymous callback, so the save and restore
	 * paths share no service instance.
	 */
	public final MarketAsyncSevice getMarketService() {
		MarketAsyncSevice service = AsyncServiceFactory
				.createAsyncService(MarketAsyncSevice.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(E result) {
								// With no callback registered the result is dropped; unlike the
								// merchant list, no bundle is attached to the ViewRequest.
								if (callback != null) {
									ViewRequest<E> viewRequest = new ViewRequest<E>(MarketSellTabFragment.class, result);
									callback.onResult(viewRequest);
								}
							}
						});
		return service;
	}
}
