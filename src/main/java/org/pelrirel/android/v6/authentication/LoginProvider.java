package org.pelrirel.android.v6.authentication;

import android.os.Bundle;

/**
 * Logs in through a partner platform.
 */
public interface LoginProvider {

	void login(Bundle params, Authenticator.AuthenticationCallback callback);
}
