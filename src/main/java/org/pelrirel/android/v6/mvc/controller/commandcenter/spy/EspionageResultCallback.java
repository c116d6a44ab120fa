/*
 * Wraps each service result in a request for the EspionageView2 view, with no bundle, and hands it
 * to the inherited callback. That callback must be set before a result arrives, since it is called
 * directly with no check.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView2;

public final class EspionageResultCallback extends AbstractAsyncServiceCallback {
	final EspionageController controller;

	public EspionageResultCallback(EspionageController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E data) {
		callback.onResult(new ViewRequest<>(
				EspionageView2.class, data));
	}

}
