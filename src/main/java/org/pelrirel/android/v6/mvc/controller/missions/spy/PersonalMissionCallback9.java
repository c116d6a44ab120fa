/*
 * Service callback that sends each result to the controller's updateCallback together with a fresh
 * bundle holding only the userId given at construction.
 */
package org.pelrirel.android.v6.mvc.controller.missions.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PersonalMissionCallback9 extends AbstractAsyncServiceCallback {
	final PersonalMissionController controller;
	final int userId;

	public PersonalMissionCallback9(PersonalMissionController controller,
			Controller.ControllerListener listener, int userId) {
		super(listener);
		this.controller = controller;
		this.userId = userId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// A new bundle is made on each reply, and unlike most of the sibling callbacks it does not
		// check callback before forwarding.
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		controller.updateCallback.onResult(result, bundle);
	}
}
