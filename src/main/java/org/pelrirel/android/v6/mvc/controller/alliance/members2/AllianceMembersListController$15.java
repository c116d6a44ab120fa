package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the result with the captured userId and a fromAllianceMembers flag.
 */
public final class AllianceMembersListController$15 extends AbstractAsyncServiceCallback {
	final AllianceMembersListController this$0;
	final int val$userId;

	public AllianceMembersListController$15(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, int n) {
		super(controllerListener);
		this.this$0 = allianceMembersListController;
		this.val$userId = n;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		// Nothing is forwarded unless a view callback is attached, even though the update goes
		// through updateCallback.
		if (this.callback != null) {
			final Bundle extras = new Bundle();
			extras.putInt("userId", this.val$userId);
			extras.putBoolean("fromAllianceMembers", true);
			this.this$0.updateCallback.onResult(serializable, extras);
		}
	}
}
