package org.pelrirel.android.v6.mvc.controller.commandcenter2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;

public final class AggressorsController$3 extends AbstractAsyncServiceCallback {
	final AggressorsController controller;

	public AggressorsController$3(AggressorsController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}
	
	/**
	 * Returns to CommandCenterHomeView without extras. The result must be a CommandCenterEntity or
	 * the cast throws, and nothing happens while callback is null.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					CommandCenterHomeView.class, (CommandCenterEntity) serializable);
			callback.onResult(request);
		}
	}
}
