package org.pelrirel.android.v6.mvc.controller.holding;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ControllerRequest;
import org.pelrirel.android.v6.mvc.entity.map.vassal.AllyVassalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.vassal.AllyVassalMapDialog;

/**
 * Opens AllyVassalMapDialog for the captured holding id and coordinates. A null result or a
 * missing updateCallback shows nothing. The bundle holds only the base holding keys.
 */
public final class HoldingController$15 extends AbstractAsyncServiceCallback {

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (this$0.updateCallback != null && result != null) {
			Bundle bundle = HoldingController.createHoldingArgs(val$holdingId, val$x, val$y);
			ControllerRequest<AllyVassalEntity> request = new ControllerRequest<AllyVassalEntity>(
					AllyVassalMapDialog.class, (AllyVassalEntity) result, bundle);
			this$0.updateCallback.onResult(request, bundle);
		}
	}
	
	final HoldingController this$0;

	final String val$holdingId;

	final int val$x;

	final int val$y;

	/**
	 * s, i and j become holdingId, x and y, in that order.
	 */
	public HoldingController$15(HoldingController this$0, org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener, String s, int i, int j) {
		super(controllerlistener);
		this.this$0 = this$0;
		val$holdingId = s;
		val$x = i;
		val$y = j;
	}
}
