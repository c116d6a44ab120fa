/*
 * Receives the ranking service's player result requested by
 * FamilyTreeController2.openRankingPlayer and hands it to that controller's updateCallback,
 * together with a Bundle holding the requested user id.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FamilyTreeUserCallback2 extends
		AbstractAsyncServiceCallback {

	final FamilyTreeController2 controller;
	/**
	 * Id passed to openPlayer, kept so it can travel with the result.
	 */
	final int userId;

	public FamilyTreeUserCallback2(FamilyTreeController2 controller,
			ControllerListener listener, int userId) {
		super(listener);
		this.controller = controller;
		this.userId = userId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		// A fresh Bundle per result holds only this id, under the key "userId".
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		controller.updateCallback.onResult(serializable, bundle);
	}
}
