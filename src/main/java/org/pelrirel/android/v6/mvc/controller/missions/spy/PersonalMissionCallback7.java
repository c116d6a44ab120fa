/*
 * Service callback that opens MissionDetailsFragment for a loaded mission. It first writes into
 * the caller's bundle the mission id, tab and type that were fixed at construction, so the values
 * come from the request and not from the reply.
 */
package org.pelrirel.android.v6.mvc.controller.missions.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsFragment;

public final class PersonalMissionCallback7 extends AbstractAsyncServiceCallback {
	final PersonalMissionController controller;
	/**
	 * The caller's bundle, modified in place and sent with the request; it may be null, in which
	 * case nothing is sent.
	 */
	final Bundle bundle;
	final int missionId;
	final String missionTab;
	final int missionType;

	public PersonalMissionCallback7(PersonalMissionController controller,
			Controller.ControllerListener listener, Bundle bundle, int missionId,
			String missionTab, int missionType) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
		this.missionId = missionId;
		this.missionTab = missionTab;
		this.missionType = missionType;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// With a null bundle the result is dropped and no request is made. Otherwise the keys
			// are written before the ViewRequest is built, so the fragment sees them, and the
			// reply is cast to MissionDetailsEntity.
			if (bundle != null) {
				bundle.putInt("missionId", missionId);
				bundle.putString("missionTab", missionTab);
				bundle.putString("missionTab", missionTab);
				bundle.putInt("missionType", missionType);
				ViewRequest request = new ViewRequest<>(
						MissionDetailsFragment.class, (MissionDetailsEntity) result,
						bundle);
				callback.onResult(request);
			}
		}
	}
}
