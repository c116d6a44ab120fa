package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Reports a member position change to the update callback.
 */
public final class AllianceMembersListController$2 extends AbstractAsyncServiceCallback {
	final AllianceMembersListController this$0;

	public AllianceMembersListController$2(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.this$0 = allianceMembersListController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		final Bundle extras = new Bundle();
		// The flag lets the receiver tell this update apart from other updates.
		extras.putBoolean("changeMemberPosition", true);
		this.this$0.updateCallback.onResult(serializable, extras);
	}
}
