/*
 * On any service result, asks the callback to show RegisterUsernameView with no data; the content
 * of the result does not affect which view is requested.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.login.register.RegisterUsernameView;

public final class ShowRegisterCallback extends AbstractAsyncServiceCallback {

	private final LoginController controller;

    public ShowRegisterCallback(LoginController controller, Controller.ControllerListener listener) {
        super(listener);
	    this.controller = controller;
    }

    @Override
	public <E extends Serializable> void onServiceResult(E result) {
		ViewRequest<Serializable> viewRequest = new ViewRequest<Serializable>(RegisterUsernameView.class, null);
        callback.onResult(viewRequest);
	}
}
