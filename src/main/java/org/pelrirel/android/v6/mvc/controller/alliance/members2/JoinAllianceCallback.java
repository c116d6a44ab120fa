package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the join reply to the controller's update callback without extras (OwnAllianceMembersView
 * reads it in onResult).
 */
public final class JoinAllianceCallback extends AbstractAsyncServiceCallback {
	final AllianceMembersListController controller;

	public JoinAllianceCallback(AllianceMembersListController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The reply is dropped when no update callback is set.
		if (controller.updateCallback != null) {
			controller.updateCallback.onResult(result, null);
		}
	}
}
