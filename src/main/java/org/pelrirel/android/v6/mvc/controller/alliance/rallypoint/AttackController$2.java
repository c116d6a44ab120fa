package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexScreenDispatcherView;

public final class AttackController$2 extends AbstractAsyncServiceCallback {
	public AttackController$2(final AttackController controller,
			Controller.ControllerListener callback, String holdingId, int x, int y) {
		super(callback);
		this.controller = controller;
		this.holdingId = holdingId;
		this.x = x;
		this.y = y;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			Bundle bundle = new Bundle();
			// holdingId is stored as a String here, while the espionage callbacks store it as an
			// int under the same key, so readers of this bundle must use getString.
			bundle.putString("holdingId", holdingId);
			bundle.putInt("x", x);
			bundle.putInt("y", y);
			// The result must be an AnnexScreenDispatcherEntity or null, or the cast throws.
			ViewRequest viewRequest = new ViewRequest<>(
					AnnexScreenDispatcherView.class, (AnnexScreenDispatcherEntity) result, bundle);
			callback.onResult(viewRequest);
		}
	}

	final AttackController controller;
	final String holdingId;
	final int x;
	final int y;
}
