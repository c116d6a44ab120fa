package org.pelrirel.android.v6.mvc.controller.vassal;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;

public final class ScreenDispatchController$2 extends AbstractAsyncServiceCallback {
	final ScreenDispatchController controller;
	final int allianceId;

	public ScreenDispatchController$2(ScreenDispatchController controller, Controller.ControllerListener listener, int allianceId) {
		super(listener);
		this.controller = controller;
		this.allianceId = allianceId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (this.callback != null) {
			// The bundle is built fresh on every result and always carries alliance_id.
			Bundle bundle = new Bundle();
			bundle.putInt("alliance_id", this.allianceId);
			// alliance_name and isAlly are added only for an AllianceMembersEntity. The result is
			// passed on uncast, so any other type still reaches AllianceTabsView, just without
			// those two keys.
			if ((result != null) && ((result instanceof AllianceMembersEntity))) {
				AllianceMembersEntity entity = (AllianceMembersEntity) result;
				bundle.putString("alliance_name",entity.allianceName);
				bundle.putBoolean("isAlly",entity.isMyAlliance);
			}
			ViewRequest viewRequest = new ViewRequest(
					AllianceTabsView.class,
					result, bundle);
			this.callback.onResult(viewRequest);
		}
	}
}
