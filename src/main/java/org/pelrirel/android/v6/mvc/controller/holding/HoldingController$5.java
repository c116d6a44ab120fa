package org.pelrirel.android.v6.mvc.controller.holding;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ControllerRequest;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.possessions.BarbarianCampMapDialog;

/**
 * Opens BarbarianCampMapDialog. Its bundle also carries "subId", and a null result or a missing
 * updateCallback shows nothing.
 */
public final class HoldingController$5 extends AbstractAsyncServiceCallback {

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (this$0.updateCallback != null && result != null) {
			Bundle bundle = HoldingController.createHoldingSubArgs(val$holdingId, val$x, val$y, val$subId);
			ControllerRequest<BarbarianCampEntity> request = new ControllerRequest<BarbarianCampEntity>(
					BarbarianCampMapDialog.class, (BarbarianCampEntity) result, bundle);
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
	public HoldingController$5(HoldingController this$0, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener, String s, int i, int j, String s1) {
		super(controllerlistener);
		this.this$0 = this$0;
		val$holdingId = s;
		val$x = i;
		val$y = j;
		val$subId = s1;
	}
}
