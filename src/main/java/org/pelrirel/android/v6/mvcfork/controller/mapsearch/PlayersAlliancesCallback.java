package org.pelrirel.android.v6.mvcfork.controller.mapsearch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Like the callbacks of MapSearchController: the result goes to the controller's updateCallback
 * with a null bundle instead of opening a view, and is dropped while none is set.
 */
public final class PlayersAlliancesCallback extends AbstractAsyncServiceCallback {
	final MapSearchController controller;

	public PlayersAlliancesCallback(MapSearchController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		if (controller.updateCallback != null) {
			controller.updateCallback.onResult(entity, null);
		}
	}
}
