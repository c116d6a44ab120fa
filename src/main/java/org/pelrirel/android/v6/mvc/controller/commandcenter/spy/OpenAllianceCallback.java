/*
 * Passes a result to MassEspionageAllianceController's updateCallback with a new Bundle that holds
 * the alliance id under "allianceId", so the reply can be matched to its alliance.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OpenAllianceCallback extends AbstractAsyncServiceCallback {

	final MassEspionageAllianceController controller;
	final int allianceId;

	public OpenAllianceCallback(MassEspionageAllianceController controller,
			ControllerListener listener, int allianceId) {
		super(listener);
		this.controller = controller;
		this.allianceId = allianceId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// A fresh Bundle is made for each result. The inherited callback is not checked, so this
		// runs even when that callback is null.
		Bundle bundle = new Bundle();
		bundle.putInt("allianceId", allianceId);
		controller.updateCallback.onResult(entity, bundle);
	}

}
