/*
 * When the inherited callback is set, the result goes to EspionageController3's updateCallback
 * with the given SpyMission stored under its simple class name, exactly as SpyMissionCallback
 * does.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SpyMissionReportCallback extends AbstractAsyncServiceCallback {

	final EspionageController3 controller;
	final SpyMission mission;

	public SpyMissionReportCallback(EspionageController3 controller,
			ControllerListener listener, SpyMission mission) {
		super(listener);
		this.controller = controller;
		this.mission = mission;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// A null inherited callback drops the result without calling updateCallback.
		if (callback != null) {
			Bundle bundle = new Bundle();
			// Each result gets its own new Bundle, so receivers never share one, and the mission
			// is stored by reference under the class-name key.
			bundle.putSerializable(SpyMission.class.getSimpleName(), mission);
			controller.updateCallback.onResult(entity, bundle);
		}
	}
}
