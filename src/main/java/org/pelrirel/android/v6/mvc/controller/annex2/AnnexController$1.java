package org.pelrirel.android.v6.mvc.controller.annex2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes the raw result to the controller's updateCallback without building a view request. This
 * only happens while callback is set.
 */
public final class AnnexController$1 extends AbstractAsyncServiceCallback {
	final AnnexController controller;

	public AnnexController$1(AnnexController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (this.callback != null)
			this.controller.updateCallback.onResult(result, null);
	}
}
