/*
 * Turns the result of an alliance-members request into a request to show AllianceTabsView. The
 * request always carries the alliance id this callback was built with. When the result is an
 * AllianceMembersEntity, it also carries the alliance name and whether the alliance is the user's
 * own.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.e;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;

public final class AllianceMembersCallback extends AbstractAsyncServiceCallback {
	final OtherProfileController controller;

	public AllianceMembersCallback(OtherProfileController controller,
			Controller.ControllerListener listener, int allianceId) {
		super(listener);
		this.controller = controller;
		this.allianceId = allianceId;
	}

	final int allianceId;

	@Override
	public final <E extends Serializable> void onServiceResult(E model) {
		if (callback != null) {
			Bundle arguments = new Bundle();
			arguments.putInt("alliance_id", allianceId);
			// For a null model or one of another type, only alliance_id is put, and the model is
			// handed to the view request unchanged.
			if (model != null && model instanceof AllianceMembersEntity) {
				AllianceMembersEntity members = (AllianceMembersEntity) model;
				arguments.putString("alliance_name", members.allianceName);
				arguments.putBoolean("isAlly", members.isMyAlliance);
			}
			ViewRequest request = new ViewRequest<>(AllianceTabsView.class,
					model, arguments);
			callback.onResult(request);
		}
	}
}
