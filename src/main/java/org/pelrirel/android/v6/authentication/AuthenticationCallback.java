package org.pelrirel.android.v6.authentication;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * The sign-in provider of one login kind, as AuthenticationHelper hands it out. The game's own
 * accounts (NORMAL, GUEST) are signed in through the game session, so authenticate reports
 * success at once. No partner sign-in SDK (Facebook, Odnoklassniki, VKontakte...) is part of this
 * build: their providers never report a sign-in, and logging out of them has nothing to undo.
 */
public class AuthenticationCallback {

	private final UserSingleton.LoginType loginType;
	private WeakReference<Fragment> host;
	private WeakReference<Fragment> listener;

	AuthenticationCallback(UserSingleton.LoginType loginType) {
		this.loginType = loginType;
	}

	/** The fragment that receives sign-in results; null detaches it. */
	public void setListener(Fragment listener) {
		this.listener = listener == null ? null : new WeakReference<>(listener);
	}

	/** The fragment that hosts the sign-in screens. */
	public void register(Fragment fragment) {
		host = fragment == null ? null : new WeakReference<>(fragment);
	}

	public void attach(Fragment fragment) {
		register(fragment);
	}

	/** Partner SDKs would be set up here; the game's own accounts need no setup. */
	public void init(Bundle savedInstanceState) {
	}

	public void initialize(Bundle savedInstanceState) {
		init(savedInstanceState);
	}

	/**
	 * The callback runs only when the login kind is signed in by the game itself.
	 */
	public void authenticate(Bundle params, onAuthenticated callback) {
		if (callback != null && isGameAccount()) {
			callback.onAuthenticated();
		}
	}

	/** Nothing stays signed in with a partner, so the callback runs at once. */
	public void logout(ResultCallback<Object> callback) {
		if (callback != null) {
			callback.onResult();
		}
	}

	boolean isGameAccount() {
		return loginType == UserSingleton.LoginType.NORMAL || loginType == UserSingleton.LoginType.GUEST;
	}

	/**
	 * Told when the sign-in succeeded. Override either form: onAuthenticated runs onSuccess
	 * unless overridden.
	 */
	public abstract static class onAuthenticated {

		public void onAuthenticated() {
			onSuccess();
		}

		public void onSuccess() {
		}
	}

	public interface ResultCallback<T> {
		void onResult();
	}
}
