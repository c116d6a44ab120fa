package org.pelrirel.android.v6.mvc.controller.dailyquests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsTabsView;

/**
 * Callback for the service result
 */
public final class DailyQuestsController$2 extends AbstractAsyncServiceCallback {
	/**
	 * Controller that created this callback
	 */
	final DailyQuestsController dailyQuestsController;

	/**
	 * Constructor
	 * 
	 * @param controllerListener the {@link ControllerListener} for the parent class
	 */
	public DailyQuestsController$2(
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
