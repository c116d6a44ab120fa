package org.pelrirel.android.v6.mvc.controller.worldboss;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class WorldBossController$2 extends AbstractAsyncServiceCallback {

	public WorldBossController$2(WorldBossController worldBossController, Controller.ControllerListener controllerListener, int userId) {
		super(controllerListener);
		this.controller = worldBossController;
		this.userId = userId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E profile) {
		if (callback != null) {
			// Tags the profile result with userId so the receiver of updateCallback knows which
			// user it belongs to. Runs only when callback is set.
			Bundle bundle = new Bundle();
			bundle.putInt("userId", userId);
			controller.updateCallback.onResult(profile, bundle);
		}
	}

	final WorldBossController controller;
	final int userId;
}
