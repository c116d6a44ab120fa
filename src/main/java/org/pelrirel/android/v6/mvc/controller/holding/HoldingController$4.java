package org.pelrirel.android.v6.mvc.controller.holding;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ControllerRequest;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.possessions.NpcDialog;

/**
 * Opens NpcDialog. Unlike the plain holding dialogs, its bundle also carries "subId", and nothing
 * is shown for a null result.
 */
public final class HoldingController$4 extends AbstractAsyncServiceCallback {

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (this$0.updateCallback != null && result != null) {
			Bundle bundle = HoldingController.createHoldingSubArgs(val$holdingId, val$x, val$y, val$subId);
			ControllerRequest<NpcEntity> request = new ControllerRequest<NpcEntity>(NpcDialog.class,
					(NpcEntity) result, bundle);
			this$0.updateCallback.onResult(request, bundle);
		}
	}
	
	final HoldingController this$0;

	final String val$holdingId;

	final int val$x;

	final int val$y;

	final String val$subId;

	/**
	 * s, i, j and s1 map to holdingId, x, y and subId. Both ids are Strings, so swapping s and s1
	 * would silently swap them.
	 */
	public HoldingController$4(HoldingController this$0, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener, String s, int i, int j, String s1) {
		super(controllerlistener);
		this.this$0 = this$0;
		val$holdingId = s;
		val$x = i;
		val$y = j;
		val$subId = s1;
	}
}
