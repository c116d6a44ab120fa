package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberBattlesView;

/**
 * Opens AllianceMemberBattlesView with the member's name and id in the extras.
 */
public final class AllianceMembersListController$7 extends AbstractAsyncServiceCallback {
	final AllianceMembersListController this$0;
	final String val$userId;
	final String val$userName;

	public AllianceMembersListController$7(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, String string, String string2) {
		super(controllerListener);
		this.this$0 = allianceMembersListController;
		// The constructor takes the name first and the id second, so swapping the arguments at the
		// call site would silently swap the two bundle values.
		this.val$userName = string;
		this.val$userId = string2;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		final Bundle extras = new Bundle();
		extras.putString("userName", this.val$userName);
		extras.putString("userId", this.val$userId);
		// The cast fails with ClassCastException unless the result is an
		// AllianceMemberBattlesEntity.
		final ViewRequest viewRequest = new ViewRequest<>(AllianceMemberBattlesView.class, (AllianceMemberBattlesEntity) serializable, extras);
		callback.onResult(viewRequest);
	}
}
