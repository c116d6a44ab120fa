/*
 * Turns a holdings reply into a ViewRequest for MoveArmyCurrentHoldingsView. The bundle given at
 * construction is reused as that request's arguments.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyCurrentHoldingsView;

public final class MoveArmyCurrentHoldingsCallback extends AbstractAsyncServiceCallback {

	/**
	 * Stored but not read in this class.
	 */
	final MoveArmyCurrentController controller;
	/**
	 * Kept as the caller passed it, without a copy, so any changes the caller makes before the
	 * reply arrives show up in the request.
	 */
	final Bundle bundle;

	public MoveArmyCurrentHoldingsCallback(MoveArmyCurrentController controller,
			Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		// The cast requires a MoveArmyCurrentHoldingsEntity reply. Unlike the other callbacks,
		// this one calls callback without a null check.
		ViewRequest<MoveArmyCurrentHoldingsEntity> viewRequest = new ViewRequest<>(
				MoveArmyCurrentHoldingsView.class, (MoveArmyCurrentHoldingsEntity) entity, bundle);
		callback.onResult(viewRequest);
	}
}
