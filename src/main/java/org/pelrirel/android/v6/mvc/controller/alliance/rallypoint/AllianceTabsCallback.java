/*
 * Turns the result of the alliance members load into a request for the alliance tabs view. The
 * alliance id given at construction always goes into the bundle, so the view gets it even when the
 * load returns something else. Nothing is sent while the inherited callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;

public final class AllianceTabsCallback extends AbstractAsyncServiceCallback {

	final RallyPointController controller;
	final int allianceId;

	public AllianceTabsCallback(RallyPointController controller, Controller.ControllerListener listener, int allianceId) {
		super(listener);
		this.controller = controller;
		this.allianceId = allianceId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("alliance_id", allianceId);
			// Name and isAlly are added only for an AllianceMembersEntity; for null or any other
			// entity these keys stay unset and the view gets just the id.
			if (entity != null && entity instanceof AllianceMembersEntity) {
				AllianceMembersEntity membersEntity = (AllianceMembersEntity) entity;
				bundle.putString("alliance_name", membersEntity.allianceName);
				bundle.putBoolean("isAlly", membersEntity.isMyAlliance);
			}
			ViewRequest viewRequest = new ViewRequest(AllianceTabsView.class, entity, bundle);
			callback.onResult(viewRequest);
		}
	}
}
