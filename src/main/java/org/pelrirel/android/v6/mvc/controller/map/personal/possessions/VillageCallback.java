/*
 * Turns a finished async service result into a request to open VillageFragment with the result as
 * a VillageEntity; unlike the DestroyPointController methods, it goes through the inherited
 * callback and carries no Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.map.personal.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public final class VillageCallback extends AbstractAsyncServiceCallback {
	final DestroyPointController controller;

	public VillageCallback(DestroyPointController controller,
			Controller.ControllerListener params) {
		super(params);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Without a callback the result is dropped; a null result is not filtered out.
		if (callback != null) {
			ViewRequest request = new ViewRequest(VillageFragment.class,
					(VillageEntity) result);
			callback.onResult(request);
		}
	}
}
