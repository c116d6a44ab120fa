package org.pelrirel.android.v6.mvc.controller.worldboss;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class WorldBossController$3 extends AbstractAsyncServiceCallback {

	public WorldBossController$3(WorldBossController worldBossController, Controller.ControllerListener controllerListener, int allianceId) {
		super(controllerListener);
		this.controller = worldBossController;
		this.allianceId = allianceId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E profile) {
		if (callback != null) {
			// Tags the profile result with allianceId so the receiver of updateCallback knows
			// which alliance it belongs to. Runs only when callback is set.
			Bundle bundle = new Bundle();
			bundle.putInt("allianceId", allianceId);
			controller.updateCallback.onResult(profile, bundle);
		}
	}
	final WorldBossController controller;
	final int allianceId;
}
