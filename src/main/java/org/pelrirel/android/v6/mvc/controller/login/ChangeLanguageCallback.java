/*
 * Reacts to a finished language change by storing the new language code app-wide and then asking
 * for LoginScreen to be shown again.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.login.LoginScreen;

public final class ChangeLanguageCallback extends AbstractAsyncServiceCallback {

	private final LoginController controller;
	private final String languageCode;

    public ChangeLanguageCallback(LoginController controller, Controller.ControllerListener listener, String languageCode) {
        super(listener);
	    this.controller = controller;
	    this.languageCode = languageCode;
    }

    @Override
	public <E extends Serializable> void onServiceResult(E result) {
		// The service result itself is not inspected; only the languageCode given at construction
		// is stored.
		PelriRelV6App.setLanguageCode(languageCode);
		ViewRequest<Serializable> viewRequest = new ViewRequest<Serializable>(LoginScreen.class, null);
        callback.onResult(viewRequest);
	}
}
