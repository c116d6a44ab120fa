/*
 * Sends wheel of fortune requests through WheelOfFortuneAsyncService and returns the results in
 * two ways. claimPrize2, and any other caller of getWheelOfFortuneService, gets a new service
 * whose callback casts the result to WheelOfFortuneEntity and wraps it in a ViewRequest for
 * DailyQuestListener. SpinCallback instead passes a WheelOfFortuneSpinEntity to the controller's
 * updateCallback with a null bundle.
 */
package org.pelrirel.android.v6.mvc.controller.dailyquests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.fyber.FyberController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestListener;

public final class WheelOfFortuneController extends FyberController {

	public final void claimPrize2(Integer spinId, String taskId) {
		WheelOfFortuneAsyncService service = getWheelOfFortuneService();
		// If either argument is null, both are dropped and the claimPrize overload without
		// arguments is called. For example, spinId 3 with a null taskId still takes this branch.
		if (spinId == null || taskId == null) {
			service.claimPrize();
		} else {
			service.claimPrize(spinId, taskId);
		}
	}

	public final WheelOfFortuneAsyncService getWheelOfFortuneService() {
		return AsyncServiceFactory.createAsyncService(
				WheelOfFortuneAsyncService.class, new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E entity) {
						// The cast happens before callback is checked, so the entity must be a
						// WheelOfFortuneEntity even when no listener is set.
						ViewRequest request = new ViewRequest(
								DailyQuestListener.class,
								(WheelOfFortuneEntity) entity);
						if (callback != null) callback.onResult(request);
					}
				});
	}

	/**
	 * Callback for the service result
	 */
	public static final class SpinCallback extends AbstractAsyncServiceCallback {
		/**
		 * Controller that created this callback
		 */
		final WheelOfFortuneController wheelOfFortuneController;

		/**
		 * Constructor
		 * 
		 * @param controllerListener the {@link ControllerListener} for the parent class
		 */
		public SpinCallback(
				final WheelOfFortuneController controller,
				ControllerListener controllerListener) {
			super(controllerListener);
			this.wheelOfFortuneController = controller;
		}

		/**
		 * Left empty, so starting the service call does nothing in this callback.
		 */
		@Override
		public final void onServiceCallStart() {
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E entity) {
			WheelOfFortuneSpinEntity spinEntity = (WheelOfFortuneSpinEntity) entity;
			if (wheelOfFortuneController.updateCallback != null) {
				wheelOfFortuneController.updateCallback.onResult(spinEntity, null);
			}
		}
	}
}
