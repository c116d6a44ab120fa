package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

public final class CommandCenterController$3 extends AbstractAsyncServiceCallback {
	public CommandCenterController$3(final CommandCenterController controller,
			Controller.ControllerListener callback) {
		super(callback);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// A null result passes this cast, but any other type that is not a VillageEntity
			// throws ClassCastException before the listener is called.
			ViewRequest viewRequest = new ViewRequest<>(
					VillageFragment.class, (VillageEntity) result);
			callback.onResult(viewRequest);
		}
	}

	final CommandCenterController controller;
}
