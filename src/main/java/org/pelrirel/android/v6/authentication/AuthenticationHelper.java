package org.pelrirel.android.v6.authentication;

import android.os.Bundle;

import java.util.EnumMap;
import java.util.Map;

/**
 * Hands out one sign-in provider per login kind, kept for the life of the process.
 */
public final class AuthenticationHelper {

	private static final Map<UserSingleton.LoginType, AuthenticationCallback> providers =
			new EnumMap<>(UserSingleton.LoginType.class);

	private final AuthenticationCallback provider;

	private AuthenticationHelper(AuthenticationCallback provider) {
		this.provider = provider;
	}

	/**
	 * A null type is taken as NORMAL.
	 */
	public static synchronized AuthenticationCallback getProvider(UserSingleton.LoginType loginType) {
		if (loginType == null) {
			loginType = UserSingleton.LoginType.NORMAL;
		}
		AuthenticationCallback provider = providers.get(loginType);
		if (provider == null) {
			provider = new AuthenticationCallback(loginType);
			providers.put(loginType, provider);
		}
		return provider;
	}

	public static AuthenticationCallback getCallback(UserSingleton.LoginType loginType) {
		return getProvider(loginType);
	}

	public static AuthenticationCallback getAuthenticator(UserSingleton.LoginType loginType) {
		return getProvider(loginType);
	}

	public static AuthenticationCallback create(UserSingleton.LoginType loginType) {
		return getProvider(loginType);
	}

	/**
	 * Partner login for the kind, or null when it is the game's own account (there is nothing to
	 * log in to) or when no partner SDK serves it.
	 */
	public static LoginProvider getLoginProvider(UserSingleton.LoginType loginType) {
		return null;
	}

	/**
	 * Delivers a returning activity result to the provider of the kind. No partner sign-in screen
	 * is ever started in this build, so there is no result to deliver; the provider is still made
	 * ready for the next call.
	 */
	public static void handleLoginType(UserSingleton.LoginType loginType) {
		getProvider(loginType);
	}

	/**
	 * Authentication for the current player's login kind.
	 */
	public static AuthenticationHelper forUser(int userId) {
		return new AuthenticationHelper(getProvider(UserSingleton.getInstance().loginType));
	}

	public void authenticate(Bundle params, final Authenticator.AuthenticationCallback callback) {
		provider.authenticate(params, new AuthenticationCallback.onAuthenticated() {
			@Override
			public void onAuthenticated() {
				if (callback != null) {
					callback.onAuthenticated();
				}
			}
		});
	}
}
