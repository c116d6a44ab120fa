package org.pelrirel.android.v6.mvc.controller.shop;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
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

	/**
	 * Buys a hot offer by its offerId; the result opens HotOffersView, as buyRegularItem2 does.
	 */
	public final void buyHotItem(int offerId) {
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new BuyHotItemCallback(this, listener)).buyHotItem(offerId);
	}

	/**
	 * Buys a popular item (isPopular set); the result opens HotOffersView.
	 */
	public final void buyPopularItem(int type, int count, int quantity) {
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new BuyPopularItemCallback(this, listener)).buyPopularItem(type, count, quantity, true);
	}

	/**
	 * Buys an item of one sub-tab; the result goes to updateCallback with the sub-tab under
	 * "subtab", as loadRegularItems sends it.
	 */
	public final void buyItem(final String subTab, int type, int count, int quantity) {
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putString("subtab", subTab);
							updateCallback.onResult(result, bundle);
						}
					}
				}).buyRegularItem(subTab, type, count, quantity);
	}

	/**
	 * Buys an item of the hot shop's "ramadan" tab; the result opens HotOffersView.
	 */
	public final void buyRamadanItem(int type, int count, int quantity) {
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new BuyRamadanItemCallback(this, listener)).buyRamadanItem("ramadan", type, count, quantity, false);
	}

	/**
	 * Service callback that opens the {@link HotOffersView} with the service
	 * result.
	 */
	public static final class BuyHotItemCallback extends
			AbstractAsyncServiceCallback {

		final ImperialItemsController controller;

		/**
		 * The listener goes to the base class, and the controller is only stored.
		 */
		public BuyHotItemCallback(ImperialItemsController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		/**
		 * Wraps any result, without a type check, in a request for HotOffersView. Without a callback
		 * the result is dropped.
		 */
		@Override
		public <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						HotOffersView.class, result);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Service callback that opens the {@link HotOffersView} with the service
	 * result.
	 */
	public static final class BuyPopularItemCallback extends
			AbstractAsyncServiceCallback {

		final ImperialItemsController controller;

		/**
		 * The listener goes to the base class, and the controller is only stored.
		 */
		public BuyPopularItemCallback(ImperialItemsController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		/**
		 * Wraps any result, without a type check, in a request for HotOffersView. Without a callback
		 * the result is dropped.
		 */
		@Override
		public <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						HotOffersView.class, result);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Service callback that opens the {@link HotOffersView} with the service
	 * result.
	 */
	public static final class BuyRamadanItemCallback extends
			AbstractAsyncServiceCallback {

		final ImperialItemsController controller;

		/**
		 * The listener goes to the base class, and the controller is only stored.
		 */
		public BuyRamadanItemCallback(ImperialItemsController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		/**
		 * Wraps any result, without a type check, in a request for HotOffersView. Without a callback
		 * the result is dropped.
		 */
		@Override
		public <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						HotOffersView.class, result);
				callback.onResult(request);
			}
		}
	}
}
