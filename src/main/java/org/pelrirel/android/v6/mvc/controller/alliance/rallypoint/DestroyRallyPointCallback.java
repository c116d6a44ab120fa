package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerRequest;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyRallyPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.destroy.DestroyRallyPointView;

/**
 * Hands the controller's updateCallback a request for the destroy confirmation view instead of
 * opening it directly. A null entity or a missing updateCallback drops the result.
 */
public final class DestroyRallyPointCallback extends AbstractAsyncServiceCallback {

	final RallyPointController controller;

	public DestroyRallyPointCallback(RallyPointController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		if (controller.updateCallback != null && entity != null) {
			ControllerRequest request = new ControllerRequest(DestroyRallyPointView.class, (DestroyRallyPointEntity) entity, null);
			controller.updateCallback.onResult(request, null);
		}
	}
}
