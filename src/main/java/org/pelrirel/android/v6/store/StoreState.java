package org.pelrirel.android.v6.store;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.util.Prefs;

/**
 * The store's (partner platform's) session as this device remembers it: a partner login was made
 * and the account name stored with it.
 */
public class StoreState {

	protected final ReleaseConfigurations.Store store;

	protected StoreState(ReleaseConfigurations.Store store) {
		this.store = store;
	}

	/**
	 * The kind of context (Application or Activity) the store's SDK is set up with, or null when
	 * the store has no SDK to set up; no store SDK is part of this build.
	 */
	public Class<?> getContextClass() {
		return null;
	}

	/**
	 * Sets up the store's SDK; without one there is nothing to do.
	 */
	public void initialize(Context context) {
	}

	/**
	 * Binds the store's SDK to the activity; without one there is nothing to bind.
	 */
	public void onAttach(Activity activity) {
	}

	public void onDetach(Activity activity) {
	}

	/**
	 * Whether the store's own login must run before the game's login. Only a store SDK asks
	 * for it, so never in this build.
	 */
	public boolean isLoginRedirectRequired() {
		return false;
	}

	/**
	 * Opens this app's page in the store app, or in the browser when no store app handles it.
	 */
	public void openStore(Activity activity) {
		if (activity == null) {
			return;
		}
		String packageName = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	public boolean isLoggedIn() {
		return Prefs.getBoolean("has_partner_login", false);
	}

	/**
	 * The stored account, or null without a partner login.
	 */
	public UserData getUserData() {
		if (!isLoggedIn()) {
			return null;
		}
		UserData userData = new UserData();
		userData.username = Prefs.getString("username", null);
		return userData;
	}

	public static final class Factory {

		private Factory() {
		}

		public static StoreState create(ReleaseConfigurations.Store store) {
			return new StoreState(store);
		}
	}
}
