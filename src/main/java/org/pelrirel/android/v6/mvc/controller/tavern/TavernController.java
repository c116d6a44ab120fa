/*
 * Starts tavern and hot-offer service calls and routes each reply either to a view request or to
 * the controller's updateCallback. Every public method builds a fresh service through
 * AsyncServiceFactory with a callback bound to listener, then makes one call on it; the reply
 * arrives later through that callback's onServiceResult. Ticket purchases and ticket pages feed
 * updateCallback, while requestBuyTickets and loadHotOffers2 target TavernView and HotOffersView.
 */
package org.pelrirel.android.v6.mvc.controller.tavern;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernView;

public final class TavernController extends BaseController {

	/**
	 * Buys tickets, forwarding the service reply to updateCallback with null as the second
	 * argument, and only while callback is non-null.
	 */
	public void buyTickets2(int clientTicketCount, int currentTicketCount) {
		TavernAsyncService tavernAsyncService = AsyncServiceFactory
				.createAsyncService(TavernAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									updateCallback.onResult(result, null);
								}
							}
						});
		tavernAsyncService.buyTickets(clientTicketCount, currentTicketCount);
	}

	/**
	 * Fetches the buy-tickets data and, when it arrives, wraps it in a ViewRequest for TavernView
	 * and hands it to callback.
	 */
	public void requestBuyTickets() {
		TavernAsyncService tavernAsyncService = AsyncServiceFactory
				.createAsyncService(TavernAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewRequest request = new ViewRequest<>(
											TavernView.class, result);
									callback.onResult(request);
								}
							}
						});
		// Same call with the same argument as tab 0 of TavernTicketsTabController, so both paths
		// load the same data.
		tavernAsyncService.loadBuyTickets(2);
	}

	/**
	 * Loads one page of the current tickets; the page goes to updateCallback.
	 */
	public void loadCurrentTickets2(int page) {
		AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
				new TicketsPageCallback(this, listener)).loadCurrentTickets(page);
	}

	/**
	 * Pays for tickets with imperial items; the reply goes to updateCallback, as for buyTickets2.
	 */
	public void buyTicketsByImperialItems(ImperialItem item, int count) {
		AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
				new BuyByItemsCallback(this, listener)).buyTicketsByImperialItems(item, count);
	}

	@Override
	public void loadHotOffers2() {
		// AsyncServiceCallbackForView is given HotOffersView, so the reply is aimed at that view
		// without a custom callback here.
		ImperialItemsAsyncService imperialItemAsyncService = AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class,
						new AsyncServiceCallbackForView(listener,
								HotOffersView.class));
		imperialItemAsyncService.loadHotOffers();
	}

	public static final class TicketsPageCallback extends AbstractAsyncServiceCallback {
		/**
		 * Owner whose updateCallback receives each page; set once in the constructor.
		 */
		final /* synthetic */TavernController controller;

		public TicketsPageCallback(final TavernController tavernController,
				final ControllerListener c) {
			super(c);
			this.controller = tavernController;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// With callback null the page is dropped instead of forwarded.
			if (callback != null) {
				controller.updateCallback.onResult(result, null);
			}
		}
	}

	/**
	 * Same behaviour as TicketsPageCallback: the result reaches the owner's updateCallback only while a
	 * callback is set.
	 */
	public static final class BuyByItemsCallback extends AbstractAsyncServiceCallback {
		/**
		 * Owner used to reach updateCallback; fixed at construction.
		 */
		final /* synthetic */TavernController controller;

		public BuyByItemsCallback(final TavernController tavernController,
				final ControllerListener c) {
			super(c);
			this.controller = tavernController;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				controller.updateCallback.onResult(result, null);
			}
		}
	}
}
