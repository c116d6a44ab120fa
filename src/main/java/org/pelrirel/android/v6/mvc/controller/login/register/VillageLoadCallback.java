/*
 * Sends the result to the controller's showVillageView with null as the second argument, instead
 * of building a ViewRequest itself.
 */
package org.pelrirel.android.v6.mvc.controller.login.register;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * After a registration the player's village is loaded and opened.
 */
public final class VillageLoadCallback extends AbstractAsyncServiceCallback {
	private final RegisterBaseController controller;

	public VillageLoadCallback(RegisterBaseController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Only the inherited callback is checked; when it is unset, the result is dropped.
		if (callback != null) {
			// A result that is not a VillageEntity throws ClassCastException; a null result passes
			// the cast.
			controller.showVillageView((VillageEntity) result, null);
		}
	}
}
