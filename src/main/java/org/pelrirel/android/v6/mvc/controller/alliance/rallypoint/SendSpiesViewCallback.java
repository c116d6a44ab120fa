/*
 * Wraps the send-spies load result into a request for the spies view, with the bundle from
 * RallyPointController.spy carrying holding type 21 and the numeric holding id. The cast is to the
 * ISendSpies interface, so any entity implementing it is accepted. Nothing is sent while the
 * inherited callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class SendSpiesViewCallback extends AbstractAsyncServiceCallback {

	final RallyPointController controller;
	final Bundle bundle;

	public SendSpiesViewCallback(RallyPointController controller, Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			ViewRequest viewRequest = new ViewRequest(SendSpiesView.class, (ISendSpies) entity, bundle);
			callback.onResult(viewRequest);
		}
	}
}
