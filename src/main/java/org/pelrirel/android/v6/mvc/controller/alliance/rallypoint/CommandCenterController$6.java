package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView;

/**
 * Opens DonateArmyView with the service result and the bundle given when this callback was
 * created.
 */
public final class CommandCenterController$6 extends AbstractAsyncServiceCallback {
	public CommandCenterController$6(final CommandCenterController controller,
			Controller.ControllerListener callback, Bundle bundle) {
		super(callback);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// The result must be a DonateArmyEntity or null, or the cast throws; the bundle is passed
		// through unchanged.
		ViewRequest viewRequest = new ViewRequest<>(
				DonateArmyView.class, (DonateArmyEntity) result, this.bundle);
		if (callback != null) {
			callback.onResult(viewRequest);
		}
	}

	final CommandCenterController controller;
	final Bundle bundle;
}
