package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the result with the captured user name attached under "userName".
 */
public final class AllianceMembersListController$3 extends AbstractAsyncServiceCallback {
	final AllianceMembersListController this$0;
	final String val$userName;

	public AllianceMembersListController$3(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, String string) {
		super(controllerListener);
		this.this$0 = allianceMembersListController;
		this.val$userName = string;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		final Bundle extras = new Bundle();
		extras.putString("userName", this.val$userName);
		this.this$0.updateCallback.onResult(serializable, extras);
	}
}
