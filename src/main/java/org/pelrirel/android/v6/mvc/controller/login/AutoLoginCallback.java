/*
 * Handles the result of an automatic login. A successful LoginEntity goes to the shared success
 * path in LoginController. A failed one becomes a request to show LoginView2 with the register
 * dialog flag set. The views map and type are kept only so they can be passed on to that success
 * path.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;

public final class AutoLoginCallback extends AbstractAsyncServiceCallback {
    private final LoginController controller;
	private final Map views;
	private final int type;

	public AutoLoginCallback(LoginController controller, Controller.ControllerListener listener,
							 Map<String, Map<String, String>> views, int type) {
        super(listener);
	    this.controller = controller;
	    this.views = views;
	    this.type = type;
    }

	@Override
    public <E extends Serializable> void onServiceResult(E result) {
		// Without a callback there is nowhere to send a view request, so the result is dropped,
		// even when the login succeeded.
		if (callback == null) {
			return;
		}
		LoginEntity loginEntity = (LoginEntity) result;
		boolean succeeded = loginEntity.success;
		if (succeeded) {
			LoginController.onLoginSucceeded(controller, loginEntity, views, type);
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("param_show_register_dialog", true);
			ViewRequest<LoginEntity> viewRequest = new ViewRequest<>(LoginView2.class, loginEntity, bundle);
			callback.onResult(viewRequest);
		}
    }
}
