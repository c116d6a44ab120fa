package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Reports removal of a member from a group to the update callback.
 */
public final class AllianceMembersListController$5 extends AbstractAsyncServiceCallback {
	final AllianceMembersListController this$0;

	public AllianceMembersListController$5(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.this$0 = allianceMembersListController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		final Bundle extras = new Bundle();
		// The receiver matches this key by its exact spelling, so it must stay unchanged.
		extras.putBoolean("expelMemberFromGroupe", true);
		this.this$0.updateCallback.onResult(serializable, extras);
	}
}
