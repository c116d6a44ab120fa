package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

/**
 * Opens MissionsFragment for a member of the alliance.
 */
public final class AllianceMembersListController$8 extends AbstractAsyncServiceCallback {
	final AllianceMembersListController this$0;
	final int val$userId;
	final String val$userName;

	public AllianceMembersListController$8(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, int n, String string) {
		super(controllerListener);
		this.this$0 = allianceMembersListController;
		this.val$userId = n;
		this.val$userName = string;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		// If no view callback is attached when the result arrives, the result is dropped.
		if (this.callback != null) {
			final Bundle extras = new Bundle();
			// missionType is always 3 on this path, and tab 1 is preselected below.
			extras.putInt("missionType", 3);
			// userId is an int here, unlike the String ids in the armies and battles callbacks.
			extras.putInt("userId", this.val$userId);
			extras.putString("userName", this.val$userName);
			extras.putBoolean("fromAllianceMembers", true);
			extras.putInt("arg_selected_tab", 1);
			final ViewRequest viewRequest = new ViewRequest<>(MissionsFragment.class, serializable, extras);
			callback.onResult(viewRequest);
		}
	}
}
