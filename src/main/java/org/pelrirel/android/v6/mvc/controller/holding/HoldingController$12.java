package org.pelrirel.android.v6.mvc.controller.holding;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes the raw result to the owning controller's updateCallback with a null bundle. It runs only when
 * both callback and updateCallback are set, and result may be null.
 */
public final class HoldingController$12 extends AbstractAsyncServiceCallback {

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null && this$0.updateCallback != null) {
			this$0.updateCallback.onResult(result, null);
		}
	}
	
	final HoldingController this$0;
	
	public HoldingController$12(HoldingController this$0, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener) {
		super(controllerlistener);
		this.this$0 = this$0;
	}
}
