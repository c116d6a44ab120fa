/*
 * AuthenticationHelper.authenticate runs it only for NORMAL or GUEST logins.
 */
package org.pelrirel.android.v6.authentication;

/**
 * Callback types of AuthenticationHelper.
 */
public final class Authenticator {

	private Authenticator() {
	}

	public interface AuthenticationCallback {
		void onAuthenticated();
	}
}
