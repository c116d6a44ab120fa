/*
 * Forwards the result of a member assignment call to the controller's updateCallback as raw data,
 * not wrapped in a ViewRequest.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Declares no fields or methods itself; all behaviour is inherited from BaseController.
 */
public final class AllianceMembersDetailController extends BaseController {

	public static final class AssignCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersDetailController controller;

		public AssignCallback(AllianceMembersDetailController allianceMembersDetailController, Controller.ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = allianceMembersDetailController;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			// Extras are null, so receivers must not expect a Bundle here, and updateCallback has
			// to be set before the reply arrives.
			this.controller.updateCallback.onResult(serializable, null);
		}
	}
}
