package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.members.ArmiesTabFragment;

/**
 * Opens ArmiesTabFragment for a member and records whether training data came back.
 */
public final class AllianceMembersListController$4 extends AbstractAsyncServiceCallback {
	final AllianceMembersListController this$0;
	final String val$userId;

	public AllianceMembersListController$4(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, String string) {
		super(controllerListener);
		this.this$0 = allianceMembersListController;
		this.val$userId = string;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		final AllianceMemberAmiesEntity allianceMemberAmiesEntity = (AllianceMemberAmiesEntity) serializable;
		// Only null counts as no trainings; an empty list still sets the flag to true.
		final boolean hasTrainings = allianceMemberAmiesEntity.trainings != null;
		final Bundle extras = new Bundle();
		// userId is kept as a String here, matching the getString read in
		// AllianceMemberArmiesController.
		extras.putString("userId", this.val$userId);
		extras.putBoolean("allianceMemberHasTrainings", hasTrainings);
		final ViewRequest viewRequest = new ViewRequest<>(ArmiesTabFragment.class, serializable, extras);
		this.callback.onResult(viewRequest);
	}
}
