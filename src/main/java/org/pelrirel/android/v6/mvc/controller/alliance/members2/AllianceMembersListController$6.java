package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.members.AssignToGroupFragment;

/**
 * Opens AssignToGroupFragment for the captured user.
 */
public final class AllianceMembersListController$6 extends AbstractAsyncServiceCallback {
	final AllianceMembersListController this$0;
	final int val$userId;

	public AllianceMembersListController$6(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, int n) {
		super(controllerListener);
		this.this$0 = allianceMembersListController;
		this.val$userId = n;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		final Bundle extras = new Bundle();
		extras.putInt("userId", this.val$userId);
		// The cast fails with ClassCastException unless the result is an
		// AllianceMemberAssignToGroupEntity.
		final ViewRequest viewRequest = new ViewRequest<>(AssignToGroupFragment.class, (AllianceMemberAssignToGroupEntity) serializable, extras);
		callback.onResult(viewRequest);
	}
}
