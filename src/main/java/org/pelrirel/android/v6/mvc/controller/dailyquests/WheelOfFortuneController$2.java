package org.pelrirel.android.v6.mvc.controller.dailyquests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Callback for the service result
 */
public final class WheelOfFortuneController$2 extends AbstractAsyncServiceCallback {
	/**
	 * Controller that created this callback
	 */
	final WheelOfFortuneController wheelOfFortuneController;

	/**
	 * Constructor
	 * 
	 * @param controllerListener the {@link ControllerListener} for the parent class
	 */
	public WheelOfFortuneController$2(
			final WheelOfFortuneController controller,
			ControllerListener controllerListener) {
		super(controllerListener);
		this.wheelOfFortuneController = controller;
	}

	@Override
	public final void onServiceCallStart() {
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// The cast runs before the null check, so a result of another type throws even when no
		// updateCallback is set; the null extras carry no flags.
		WheelOfFortuneSpinEntity spinEntity = (WheelOfFortuneSpinEntity) entity;
		if (wheelOfFortuneController.updateCallback != null) {
			wheelOfFortuneController.updateCallback.onResult(spinEntity, null);
		}
	}
}
