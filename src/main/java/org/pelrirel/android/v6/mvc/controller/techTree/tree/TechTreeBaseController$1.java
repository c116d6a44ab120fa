package org.pelrirel.android.v6.mvc.controller.techTree.tree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes a tech tree result to the owning controller's updateCallback.
 */
public final class TechTreeBaseController$1 extends AbstractAsyncServiceCallback {
	final /* synthetic */TechTreeBaseController controller;

	public TechTreeBaseController$1(final TechTreeBaseController techTreeBaseController,
			final ControllerListener c) {
		super(c);
		this.controller = techTreeBaseController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// No check on callback here, so the update always runs.
		controller.updateCallback.onResult(result, null);
	}
}
