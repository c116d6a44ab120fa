/*
 * Controller that, on state save and restore, loads the next or previous offers from a new
 * MyOffersAsyncService. Each result is cast to MyOffersEntity and routed to MyOffersView.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MyOffersAsyncService;
import org.pelrirel.android.v6.mvc.view.market.MyOffersView;

public final class MyOffersController extends BaseController {

	@Override
	public final void onSaveState(Bundle outState) {
		// Saving state only triggers loading the next offers; the bundle is not touched.
		getOffersService().loadNextOffer();
	}

	@Override
	public final void onRestoreState(Bundle savedState) {
		getOffersService().loadPreviousOffer("prev");
	}

	/**
	 * Each call builds a separate service and anonymous callback; nothing is cached between calls.
	 */
	public final MyOffersAsyncService getOffersService() {
		MyOffersAsyncService service = AsyncServiceFactory
				.createAsyncService(MyOffersAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									// The service must deliver a MyOffersEntity, or this cast
									// throws ClassCastException.
									ViewRequest<MyOffersEntity> viewRequest = new ViewRequest<MyOffersEntity>(MyOffersView.class, (MyOffersEntity) result);
									callback.onResult(viewRequest);
								}
							}
						});
		return service;
	}
}
