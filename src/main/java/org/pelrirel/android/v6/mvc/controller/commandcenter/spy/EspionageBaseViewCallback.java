/*
 * Turns a service result into a request for the EspionageView2 view, carrying only the data and no
 * bundle. It keeps the base espionage controller passed in, and sends nothing when the inherited
 * callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView2;

public final class EspionageBaseViewCallback extends AbstractAsyncServiceCallback {
	final EspionageBaseController controller;

	public EspionageBaseViewCallback(EspionageBaseController espionageBaseController, Controller.ControllerListener listener) {
		super(listener);
		this.controller = espionageBaseController;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E data) {
		if(callback != null) {
			callback.onResult(new ViewRequest<>(
					EspionageView2.class, data));
		}
	}

}
