/*
 * Hands a service result to the owning LevelUpController's updateCallback with a null second
 * argument instead of building a view request. Nothing happens when no result callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LevelUpRefreshCallback extends AbstractAsyncServiceCallback {
	final LevelUpController controller;

	public LevelUpRefreshCallback(LevelUpController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E model) {
		if (callback != null) {
			controller.updateCallback.onResult(model, null);
		}
	}
}
