package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyCastleView;

public final class EspionageController$2 extends AbstractAsyncServiceCallback {
	public EspionageController$2(final EspionageController controller,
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
			// These are the same int keys that the command center espionage callback uses, so both
			// fill the SpyCastleView bundle in the same way.
			Bundle bundle = new Bundle();
			bundle.putInt("holdingId", holdingId);
			bundle.putInt("x", x);
			bundle.putInt("y", y);
			// A non-null result that is not an EspionageCastleEntity throws ClassCastException
			// here.
			ViewRequest viewRequest = new ViewRequest<>(SpyCastleView.class,
					(EspionageCastleEntity) result, bundle);
			callback.onResult(viewRequest);
		}
	}

	final EspionageController controller;
	final int holdingId;
	final int x;
	final int y;
}
