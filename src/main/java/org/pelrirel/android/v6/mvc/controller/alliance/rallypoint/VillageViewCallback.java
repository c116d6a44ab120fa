/*
 * Opens the village fragment with the entity returned by the switch to a holding. It uses the
 * two-argument ViewRequest constructor, so no bundle of arguments reaches the fragment. Nothing is
 * sent while the inherited callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public final class VillageViewCallback extends AbstractAsyncServiceCallback {

	final RallyPointController controller;

	public VillageViewCallback(RallyPointController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			ViewRequest viewRequest = new ViewRequest(VillageFragment.class, (VillageEntity) entity);
			callback.onResult(viewRequest);
		}
	}
}
