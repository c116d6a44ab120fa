/*
 * Hands a service result to the espionage controller's updateCallback with a new bundle holding
 * the alliance id given at construction, under "allianceId". It forwards every result without
 * looking at the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EspionageAllianceCallback extends AbstractAsyncServiceCallback {
	final EspionageController controller;
	final int allianceId;
	
	public EspionageAllianceCallback(EspionageController controller, Controller.ControllerListener listener, int allianceId) {
		super(listener);
		this.controller = controller;
		this.allianceId = allianceId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E data) {
		final Bundle bundle = new Bundle();
		bundle.putInt("allianceId", allianceId);
		controller.updateCallback.onResult(data, bundle);
	}
}
