/*
 * Turns a finished async service result into a request to open SendSpiesView, pairing the result,
 * typed as ISendSpies, with the Bundle given at construction.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class SpiesCallback extends AbstractAsyncServiceCallback {
	final FastSearchController controller;
	final Bundle bundle;

	public SpiesCallback(FastSearchController controller,
			Controller.ControllerListener params, Bundle b) {
		super(params);
		this.controller = controller;
		bundle = b;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// With no inherited callback the result is dropped; a result that does not implement
		// ISendSpies throws ClassCastException at the cast.
		if (callback != null) {
			ViewRequest request = new ViewRequest(SendSpiesView.class,
					(ISendSpies) result, bundle);
			callback.onResult(request);
		}
	}
}
