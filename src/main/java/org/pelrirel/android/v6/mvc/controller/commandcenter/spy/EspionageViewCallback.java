/*
 * Wraps a service result in a request for the EspionageView2 view, with data only and no bundle,
 * and passes it to the inherited callback. When that callback is null the result is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView2;

public final class EspionageViewCallback extends AbstractAsyncServiceCallback {
	final EspionageController controller;

	public EspionageViewCallback(EspionageController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E data) {
		if(callback != null) {
			callback.onResult(new ViewRequest<>(
					EspionageView2.class, data));
		}
	}

}
