package org.pelrirel.android.v6.mvc.controller.dailyquests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsTabsView;

public final class DailyQuestsController extends BaseController {

	/**
	 * Each call builds a new service whose results go to updateCallback, with the payable source
	 * stored under claim_source in the extras.
	 */
	public final DailyQuestsAsyncService getClaimService(int payableSource) {
		Bundle extras = new Bundle();
		extras.putInt("claim_source", payableSource);
		return AsyncServiceFactory.createAsyncService(
				DailyQuestsAsyncService.class, new UpdateAsyncServiceCallback(
						listener, updateCallback, extras) {
					// Overridden with an empty body, so starting the call triggers nothing here.
					@Override
					public final void onServiceCallStart() {
					}
				});
	}

	/**
	 * Callback for the service result
	 */
	public static final class QuestsCallback extends AbstractAsyncServiceCallback {
		/**
		 * Controller that created this callback
		 */
		final DailyQuestsController dailyQuestsController;

		/**
		 * Constructor
		 * 
		 * @param controllerListener the {@link ControllerListener} for the parent class
		 */
		public QuestsCallback(
				final DailyQuestsController controller,
				ControllerListener controllerListener) {
			super(controllerListener);
			this.dailyQuestsController = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E entity) {
			// Without a registered callback the result is dropped and no view is requested.
			if (callback != null) {
				// The entity is passed on uncast, so DailyQuestsTabsView receives whatever
				// Serializable the service returned, including null.
				ViewRequest request = new ViewRequest(
						DailyQuestsTabsView.class, entity);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Callback for the service result
	 */
	public static final class FastBuyCallback extends AbstractAsyncServiceCallback {
		/**
		 * Controller that created this callback
		 */
		final DailyQuestsController dailyQuestsController;
		/**
		 * Entity that receives the loaded items
		 */
		final DailyQuestsEntity dailyQuestsEntity;

		/**
		 * Constructor
		 * 
		 * @param controller the {@link DailyQuestsController} which instantiates this
		 * @param controllerListener the {@link ControllerListener} for the parent class
		 * @param e the entity that receives the loaded items
		 */
		public FastBuyCallback(
				final DailyQuestsController controller,
				ControllerListener controllerListener, DailyQuestsEntity e) {
			super(controllerListener);
			this.dailyQuestsController = controller;
			// The entity is kept by reference, so the assignments in onServiceResult change the
			// caller's object.
			this.dailyQuestsEntity = e;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E entity) {
			// Nothing is copied and no view opens while no callback is registered.
			if (callback != null) {
				// The cast throws unless the result is an ImperialItemsBaseEntity; its messages, items
				// and diamonds replace those fields on the stored entity, which is then shown instead
				// of the result itself.
				ImperialItemsBaseEntity itemsEntity = (ImperialItemsBaseEntity) entity;
				dailyQuestsEntity.messages = itemsEntity.messages;
				dailyQuestsEntity.ioItems = itemsEntity.imperialItems;
				dailyQuestsEntity.availableDiamonds = itemsEntity.availableDiamonds;
				ViewRequest request = new ViewRequest(DailyQuestsTabsView.class,
						dailyQuestsEntity);
				callback.onResult(request);
			}
		}
	}
}
