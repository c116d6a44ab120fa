package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards any service result to the owning controller's update callback.
 */
public final class AllianceMembersStatsController$1 extends AbstractAsyncServiceCallback {
	final AllianceMembersStatsController this$0;

	public AllianceMembersStatsController$1(AllianceMembersStatsController allianceMembersStatsController, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.this$0 = allianceMembersStatsController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		// Null extras mean the update carries only the result entity, with no flags.
		this.this$0.updateCallback.onResult(serializable, null);
	}
}
