/*
 * Passes a result to MassEspionagePlayerController's updateCallback, with the user id stored under
 * "userId" in a new Bundle so the reply can be matched to its player.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OpenPlayerCallback extends AbstractAsyncServiceCallback {

	final MassEspionagePlayerController controller;
	final int userId;

	public OpenPlayerCallback(MassEspionagePlayerController controller,
			ControllerListener listener, int userId) {
		super(listener);
		this.controller = controller;
		this.userId = userId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// Runs whether or not the inherited callback is set.
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		controller.updateCallback.onResult(entity, bundle);
	}

}
