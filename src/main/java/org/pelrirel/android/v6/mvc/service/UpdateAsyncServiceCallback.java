/*
 * Adapts an async service reply for a holding controller: the ControllerListener goes to the
 * parent class, and onServiceResult forwards every result to the update Callback along with the
 * Bundle fixed at construction.
 */
package org.pelrirel.android.v6.mvc.service;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController.Callback;

public class UpdateAsyncServiceCallback extends AbstractAsyncServiceCallback {
	protected ControllerListener callback;
	protected Callback updateListener;
	private final Bundle params;

	public UpdateAsyncServiceCallback(ControllerListener callback, Callback updateListener) {
		this(callback, updateListener, null);
	}

	public UpdateAsyncServiceCallback(ControllerListener callback, Callback updateListener, Bundle params) {
		super(callback);
		this.updateListener = updateListener;
		this.params = params;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// Without an update listener the result is dropped; params stays null when the
		// two-argument constructor is used.
		if (updateListener != null) {
			updateListener.onResult(result, params);
		}
	}
}
