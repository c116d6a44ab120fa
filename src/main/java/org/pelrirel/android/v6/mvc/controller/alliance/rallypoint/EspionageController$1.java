package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EspionageController$1 extends AbstractAsyncServiceCallback {
	public EspionageController$1(final EspionageController controller,
			Controller.ControllerListener callback, int allianceId) {
		super(callback);
		this.controller = controller;
		this.allianceId = allianceId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		Bundle bd;
		bd = new Bundle();
		// The key here is allianceId in camel case, unlike alliance_id in the command center
		// callback, so readers of this bundle must use this spelling.
		bd.putInt("allianceId", allianceId);
		controller.updateCallback.onResult(result, bd);
	}

	final EspionageController controller;
	final int allianceId;
}
