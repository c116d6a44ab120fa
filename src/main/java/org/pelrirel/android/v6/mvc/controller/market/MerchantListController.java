/*
 * Controller for merchant listings. Saving or restoring state loads the next or previous merchant
 * data, and each result is sent to MarketTabsView together with the state bundle. It can also load
 * hot offers into HotOffersView through an imperial items service.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;
import org.pelrirel.android.v6.mvc.view.market.MarketTabsView;

public final class MerchantListController extends BaseController {

	@Override
	public final void onSaveState(Bundle outState) {
		// The outState bundle is captured by the new callback, so the ViewRequest built from the
		// loaded result carries it.
		getMerchantService(outState).loadNext();
	}

	@Override
	public final void onRestoreState(Bundle savedState) {
		getMerchantService(savedState).loadPrevious("prev");
	}

	/**
	 * The bundle parameter is final because the anonymous callback captures it. Every call builds
	 * a new service and callback.
	 */
	public final MerchantAsyncService getMerchantService(final Bundle bundle) {
		MerchantAsyncService service = AsyncServiceFactory
				.createAsyncService(MerchantAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// With no callback registered, the loaded result is dropped.
						if (callback != null) {
							ViewRequest<E> viewRequest = new ViewRequest<E>(MarketTabsView.class, result, bundle);
							callback.onResult(viewRequest);
						}
					}
				});
		return service;
	}
	@Override
	public final void loadHotOffers2() {
		// AsyncServiceCallbackForView routes the hot offers result to HotOffersView. The service
		// is built and used in one expression, and no reference to it is kept.
		AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class,
						new AsyncServiceCallbackForView(listener,
								HotOffersView.class)).loadHotOffers();
	}
}
