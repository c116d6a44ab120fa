package org.pelrirel.android.v6.mvc.controller.techTree.tree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Controller with no methods of its own; apart from its nested callback it only uses what
 * BaseController provides.
 */
public final class TechTreeBaseController extends BaseController {

	/**
	 * Passes a tech tree result to the owning controller's updateCallback.
	 */
	public static final class RequirementsCallback extends AbstractAsyncServiceCallback {
		final /* synthetic */TechTreeBaseController controller;

		public RequirementsCallback(final TechTreeBaseController techTreeBaseController,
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
}
