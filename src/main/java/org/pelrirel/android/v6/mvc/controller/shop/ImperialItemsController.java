package org.pelrirel.android.v6.mvc.controller.shop;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;

/**
 * The {@link org.pelrirel.android.v6.mvc.controller.Controller} class for
 * the "Imperial Items" screen.
 * 
 */
public class ImperialItemsController extends BaseController {

	/**
	 * Reloads the regular items of one sub-tab. The result goes to updateCallback rather than
	 * opening a new view.
	 */
	public final void loadRegularItems(final String subTab) {
		ImperialItemsAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle bundle = new Bundle();
									// The sub-tab name travels with the result under the key
									// "subtab", so the receiver knows which tab the data belongs
									// to.
									bundle.putString("subtab", subTab);
									updateCallback.onResult(result, bundle);
								}
							}
						});
		asyncService.loadRegular(subTab);
	}

	/**
	 * Buys a regular item, and the server result opens HotOffersView. Here subtab is an int,
	 * unlike the string used when loading.
	 */
	public final void buyRegularItem2(String item, int quantity, int cost,
			int subtab) {
		ImperialItemsAsyncService service = AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewRequest request = new ViewRequest<>(
											HotOffersView.class, result);
									callback.onResult(request);
								}
							}
						});
		service.buyRegularItem(item, quantity, cost, subtab);
	}
}
