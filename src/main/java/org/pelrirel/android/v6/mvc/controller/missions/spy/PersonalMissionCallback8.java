/*
 * Service callback for an ally's mission details. Like PersonalMissionCallback7, it writes
 * missionId, missionTab and missionType into the caller's bundle, and it also adds userId; it then
 * opens MissionDetailsFragment with that bundle and the reply cast to MissionDetailsEntity.
 */
package org.pelrirel.android.v6.mvc.controller.missions.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsFragment;

public final class PersonalMissionCallback8 extends AbstractAsyncServiceCallback {
	final PersonalMissionController controller;
	/**
	 * Written to without a null check, so the caller must supply a non-null bundle; it is modified
	 * in place.
	 */
	final Bundle bundle;
	final int missionId;
	final String missionTab;
	final int missionType;
	final int userId;

	public PersonalMissionCallback8(PersonalMissionController controller,
			Controller.ControllerListener listener, Bundle bundle, int missionId,
			String missionTab, int missionType, int userId) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
		this.missionId = missionId;
		this.missionTab = missionTab;
		this.missionType = missionType;
		this.userId = userId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// All four keys are written before the ViewRequest is built, so the fragment reads the
			// values given at construction. For example, userId 42 arrives as
			// bundle.getInt("userId") == 42.
			bundle.putInt("missionId", missionId);
			bundle.putString("missionTab", missionTab);
			bundle.putString("missionTab", missionTab);
			bundle.putInt("missionType", missionType);
			bundle.putInt("userId", userId);
			ViewRequest request = new ViewRequest<>(
					MissionDetailsFragment.class, (MissionDetailsEntity) result,
					bundle);
			callback.onResult(request);
		}
	}

}
