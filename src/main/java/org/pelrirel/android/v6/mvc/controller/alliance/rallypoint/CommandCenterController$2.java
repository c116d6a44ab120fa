package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;

public final class CommandCenterController$2 extends AbstractAsyncServiceCallback {
	public CommandCenterController$2(final CommandCenterController controller,
			Controller.ControllerListener callback, int allianceId) {
		super(callback);
		this.controller = controller;
		this.allianceId = allianceId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			Bundle bd = new Bundle();
			// alliance_id is always set, even when the result is null or not an
			// AllianceMembersEntity.
			bd.putInt("alliance_id", this.allianceId);
			// The name and the isAlly flag are added only for an AllianceMembersEntity; for any
			// other result the view gets the id alone.
			if (result != null && result instanceof AllianceMembersEntity) {
				AllianceMembersEntity allianceMembersEntity = (AllianceMembersEntity) result;
				String allianceName = allianceMembersEntity.allianceName;
				boolean isMyAlliance = allianceMembersEntity.isMyAlliance;
				bd.putString("alliance_name", allianceName);
				bd.putBoolean("isAlly", isMyAlliance);
			}
			// The result is passed on unchanged, whatever its type.
			ViewRequest viewRequest = new ViewRequest<>(
					AllianceTabsView.class, result, bd);
			callback.onResult(viewRequest);
		}
	}

	final CommandCenterController controller;
	final int allianceId;
}
