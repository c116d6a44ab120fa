/*
 * Returns the outcome of infiltrateSpies or retreatSpies to EspionageController3's updateCallback.
 * It attaches the SpyMission that was acted on, so the receiver can tell which mission the reply
 * belongs to.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpyMissionCallback extends AbstractAsyncServiceCallback {

	final EspionageController3 controller;
	final SpyMission mission;

	public SpyMissionCallback(EspionageController3 controller,
			ControllerListener listener, SpyMission mission) {
		super(listener);
		this.controller = controller;
		this.mission = mission;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// Skipped entirely when the inherited callback is null.
		if (callback != null) {
			Bundle bundle = new Bundle();
			// The key is SpyMission's simple class name, and the stored object is the mission
			// given to the constructor.
			bundle.putSerializable(SpyMission.class.getSimpleName(), mission);
			controller.updateCallback.onResult(entity, bundle);
		}
	}
}
