package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyCastleView;

public final class CommandCenterController$5 extends AbstractAsyncServiceCallback {
	public CommandCenterController$5(final CommandCenterController controller,
			Controller.ControllerListener callback, int holdingId, int x, int y) {
		super(callback);
		this.controller = controller;
		this.holdingId = holdingId;
		this.x = x;
		this.y = y;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// A fresh bundle is built on every result, with the int keys holdingId, x and y.
			Bundle bundle = new Bundle();
			bundle.putInt("holdingId", holdingId);
			bundle.putInt("x", x);
			bundle.putInt("y", y);
			// The result must be an EspionageCastleEntity or null, or the cast throws
			// ClassCastException.
			ViewRequest viewRequest = new ViewRequest<>(
					SpyCastleView.class, (EspionageCastleEntity) result, bundle);
			callback.onResult(viewRequest);
		}
	}

	final CommandCenterController controller;
	final int holdingId;
	final int x;
	final int y;
}
