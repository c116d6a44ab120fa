/*
 * Register button for FacebookRegisterView. It copies the typed username and the current app
 * language into the Facebook user data and sends the data to the registration service, whose
 * callback reports to the controller and its listener.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.view.View;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.login.register.RegisterUserCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;

final class RegisterClickListener implements View.OnClickListener {

	final FacebookRegisterView registerView;

	RegisterClickListener(FacebookRegisterView facebookRegisterView) {
		registerView = facebookRegisterView;
	}

	@Override
	public final void onClick(View v) {
		registerView.hideKeyboard();
		// Nothing happens if userData was never loaded from params or the name is under 4
		// characters. For example, "abc" is ignored with no message.
		if (registerView.userData != null && registerView.usernameInput.getText().toString() != null && registerView.usernameInput.getText().toString().length() >= 4) {
			registerView.userData.language = PelriRelV6App.getLanguageCode();
			String username = registerView.usernameInput.getText().toString();
			// The same typed name becomes both the player name and the username.
			registerView.userData.playerName = username;
			registerView.userData.username = username;
			RegisterUserCallback callback = new RegisterUserCallback(registerView.controller, registerView.controller.listener);
			RegisterUserAsyncService service = AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class,
					callback);
			service.register(registerView.userData, "1");

		}
	}
}
