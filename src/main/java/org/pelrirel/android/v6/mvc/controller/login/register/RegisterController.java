package org.pelrirel.android.v6.mvc.controller.login.register;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterNewPlayerAsyncService;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;
import org.pelrirel.android.v6.mvc.view.login.register.PasswordRegisterView;
import org.pelrirel.android.v6.mvc.view.login.register.RegisterUsernameView;
import org.pelrirel.android.v6.mvc.view.login.register.RegistrationEmailView;
import org.pelrirel.android.v6.util.Prefs;

/**
 * Drives the registration steps: name, password, mail, then the new account (or the guest account
 * made permanent). Each check answers its own screen with the checked entity.
 */
public final class RegisterController extends RegisterBaseController {

	public final void checkUsername(String username) {
		AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					callback.onResult(new ViewRequest<>(RegisterUsernameView.class, (LoginRegistrationUserEntity) result));
				}
			}
		}).loadUser(username);
	}

	public final void checkPassword(final String username, String password) {
		AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Bundle args = new Bundle();
					args.putString("USERNAME", username);
					callback.onResult(new ViewRequest<>(PasswordRegisterView.class, (LoginRegistrationPassEntity) result, args));
				}
			}
		}).checkPassword(username, password);
	}

	/** Checks the mail; the answer (with the terms texts) fills the mail screen. */
	public final void registerEmail(final String username, final String password, String email) {
		AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Bundle args = new Bundle();
					args.putString("USERNAME", username);
					args.putString("PASSWORD", password);
					callback.onResult(new ViewRequest<>(RegistrationEmailView.class, (LoginRegistrationEmailEntity) result, args));
				}
			}
		}).loadEmal(email, false);
	}

	/** The same mail check, answered to updateCallback with the caller's arguments. */
	public final void submitRegistration(String username, String password, String email, boolean isChange, final Bundle args) {
		AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null && updateCallback != null) {
					updateCallback.onResult(result, args);
				}
			}
		}).loadEmal(email, isChange);
	}

	/**
	 * The service that creates the account. Once it is made, the name and password are kept for
	 * the next login and a guest name is dropped. The answer goes to updateCallback.
	 */
	public final RegisterNewPlayerAsyncService createUserService(final String username, final String password, final boolean isGuest) {
		return AsyncServiceFactory.createAsyncService(RegisterNewPlayerAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback == null) {
					return;
				}
				if (result instanceof RegisterNewPlayerEntity && ((RegisterNewPlayerEntity) result).success) {
					Prefs.saveLoginCredentials(username, password);
					if (isGuest) {
						Prefs.remove("org.pelrirel.android.v6.GUEST_USERNAME");
					}
				}
				if (updateCallback != null) {
					updateCallback.onResult(result, null);
				}
			}
		});
	}

	/** Makes the stored guest account a registered one under the chosen name. */
	public final void loginGuest(String username, String password, String email, String language) {
		createUserService(username, password, true).load(username, password, email, language, null);
	}
}
