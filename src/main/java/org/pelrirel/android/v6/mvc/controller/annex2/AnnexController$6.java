package org.pelrirel.android.v6.mvc.controller.annex2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AnnexController$6 extends AbstractAsyncServiceCallback {
	final AnnexController controller;

	public AnnexController$6(AnnexController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Returns without effect if either callback or the controller's updateCallback is null.
		// Otherwise the raw result goes to updateCallback.
		if ((this.callback == null)
				|| (this.controller.updateCallback == null))
			return;
		this.controller.updateCallback.onResult(result, null);
	}
}
