/*
 * Hands any service result to EspionageController3's updateCallback with a new Bundle holding the
 * alliance id under "allianceId". EspionageController3.openAlliance creates one of these for each
 * request.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceIdCallback extends AbstractAsyncServiceCallback {

	final EspionageController3 controller;
	final int allianceId;

	public AllianceIdCallback(EspionageController3 controller,
			ControllerListener listener, int allianceId) {
		super(listener);
		this.controller = controller;
		this.allianceId = allianceId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// The inherited callback is not checked here, so every result reaches updateCallback even
		// when that callback is null.
		Bundle bundle = new Bundle();
		bundle.putInt("allianceId", allianceId);
		controller.updateCallback.onResult(entity, bundle);
	}

}
