/*
 * Forwards the start, finish and failure events of a service call to a ControllerListener,
 * skipping each one when the listener is null; subclasses supply the handling of results.
 */
package org.pelrirel.android.v6.mvc.service;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;

public abstract class AbstractAsyncServiceCallback implements AsyncService.AsyncServiceCallback {
	/**
	 * Not final: a subclass may replace the listener after construction, and every later event
	 * goes to the new one.
	 */
	protected ControllerListener callback;

	public AbstractAsyncServiceCallback(ControllerListener callback) {
		this.callback = callback;
	}

	@Override
	public void onServiceCallStart() {
		if (callback != null) {
			callback.onServiceCallStart();
		}
	}

	@Override
	public void onServiceCallFinish() {
		if (callback != null) {
			callback.onServiceCallFinish();
		}
	}

	@Override
	public void onServiceCallFailed() {
		if (callback != null) {
			callback.onServiceCallFailed();
		}
	}
}
