package org.pelrirel.android.v6.mvc.controller.worldboss;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.worldboss.WorldBossFragment;

public final class WorldBossTabController$1 extends AbstractAsyncServiceCallback {

	public WorldBossTabController$1(WorldBossTabController worldBossTabController, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.controller = worldBossTabController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The result must be a WorldBossEntity or null, and anything else throws
		// ClassCastException. Without a callback the result is dropped.
		if (callback != null) {
			ViewRequest<?> request = new ViewRequest<>(WorldBossFragment.class, (WorldBossEntity) result);
			callback.onResult(request);
		}
	}

	final WorldBossTabController controller;
}
