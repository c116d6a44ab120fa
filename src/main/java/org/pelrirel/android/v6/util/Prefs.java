/*
 * Reads and writes typed values in the default SharedPreferences, looking the store up from the
 * application singleton on every call. The plain get/put methods for String, boolean, int and long
 * do the work, and the numbered variants such as getString3 or getInt2 pass through to them
 * unchanged. The named accessors wrap those calls with fixed keys and defaults for login, partner
 * login, realm, Viber, chat and map zoom. Every write is its own apply(), so several puts in a row
 * are separate edits.
 */
package org.pelrirel.android.v6.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;

/**
 * Static access to the application's default shared preferences. Without an application instance
 * every getter returns its default and every setter does nothing.
 */
public final class Prefs {

	private static final String KEY_USERNAME = "username";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_HAS_PARTNER_LOGIN = "has_partner_login";
	private static final String KEY_LAST_LOGIN_TYPE = "last_login_type";
	private static final String KEY_LAST_REALM = "last_realm";
	private static final String KEY_SESSION_TOKEN = "session_token";
	private static final String KEY_LOGGED_IN = "logged_in";
	private static final String KEY_VIBER_TOKEN = "viber_token";
	private static final String KEY_VIBER_SIGN_IN = "viber_sign_in";
	private static final String KEY_VIBER_FORCE_SIGN_IN = "viber_force_sign_in";
	private static final String KEY_SHOW_CHAT = "show_chat";
	private static final String KEY_GOOGLE_SIGN_IN = "google_sign_in";
	private static final String KEY_KAKAO_GOOGLE_PLAY_GAMES = "kakao_google_play_games";
	private static final String KEY_PARTNER_USER_ID = "partner_user_id";
	/** Written by GlobalMapView when the zoom button is pressed. */
	private static final String KEY_GLOBAL_MAP_ZOOM = "pref_global_map_zoom";

	private Prefs() {
	}

	/**
	 * Not cached, so calls made before the application instance exists fall back, and later calls
	 * reach the store.
	 */
	private static SharedPreferences preferences() {
		PelriRelV6App app = PelriRelV6App.getInstance();
		return app == null ? null : PreferenceManager.getDefaultSharedPreferences(app);
	}

	/**
	 * Each setter gets a fresh editor and applies exactly one change with it.
	 */
	private static SharedPreferences.Editor editor() {
		SharedPreferences preferences = preferences();
		return preferences == null ? null : preferences.edit();
	}

	public static String getString(String key, String defaultValue) {
		SharedPreferences preferences = preferences();
		return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
	}

	/**
	 * Same key space as getString, so a value stored with putString is read back here.
	 */
	public static String getString3(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	public static void putString(String key, String value) {
		SharedPreferences.Editor editor = editor();
		if (editor != null) {
			// apply() updates the in-memory copy at once and writes to disk in the background, so
			// a read right after sees the new value.
			editor.putString(key, value).apply();
		}
	}

	public static void putString3(String key, String value) {
		putString(key, value);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		SharedPreferences preferences = preferences();
		return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
	}

	public static boolean getBoolean2(String key, boolean defaultValue) {
		return getBoolean(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = editor();
		if (editor != null) {
			editor.putBoolean(key, value).apply();
		}
	}

	public static int getInt(String key, int defaultValue) {
		SharedPreferences preferences = preferences();
		// The platform getInt throws ClassCastException when the key holds another type, for
		// example one written with putLong.
		return preferences == null ? defaultValue : preferences.getInt(key, defaultValue);
	}

	public static int getInt2(String key, int defaultValue) {
		return getInt(key, defaultValue);
	}

	public static void putInt(String key, int value) {
		SharedPreferences.Editor editor = editor();
		if (editor != null) {
			editor.putInt(key, value).apply();
		}
	}

	public static long getLong(String key, long defaultValue) {
		SharedPreferences preferences = preferences();
		return preferences == null ? defaultValue : preferences.getLong(key, defaultValue);
	}

	public static long getLong2(String key, long defaultValue) {
		return getLong(key, defaultValue);
	}

	public static void putLong(String key, long value) {
		SharedPreferences.Editor editor = editor();
		if (editor != null) {
			editor.putLong(key, value).apply();
		}
	}

	/**
	 * After removal the getters return whatever default their caller passes.
	 */
	public static void remove(String key) {
		SharedPreferences.Editor editor = editor();
		if (editor != null) {
			editor.remove(key).apply();
		}
	}

	/**
	 * Two separate applies, one per key.
	 */
	public static void saveLoginCredentials(String username, String password) {
		putString(KEY_USERNAME, username);
		putString(KEY_PASSWORD, password);
	}

	/**
	 * Drops the session token and the logged-in flag. Credentials and the guest name are removed
	 * separately by the callers that need it.
	 */
	public static void clearLoginData() {
		remove(KEY_SESSION_TOKEN);
		remove(KEY_LOGGED_IN);
	}

	public static void setSessionToken(String token) {
		putString(KEY_SESSION_TOKEN, token);
	}

	public static void setLoggedIn(boolean loggedIn) {
		putBoolean(KEY_LOGGED_IN, loggedIn);
	}

	/**
	 * Remembers a partner (social) login kind; the next start logs in with it again.
	 */
	public static void saveSocialLogin(int loginType) {
		// The type and the flag are written as two edits; clearSocialLogin removes both.
		putInt(KEY_LAST_LOGIN_TYPE, loginType);
		putBoolean(KEY_HAS_PARTNER_LOGIN, true);
	}

	/**
	 * 0 both before any saveSocialLogin and after clearSocialLogin.
	 */
	public static int getLastSocialLogin() {
		return getInt(KEY_LAST_LOGIN_TYPE, 0);
	}

	public static void clearSocialLogin() {
		remove(KEY_LAST_LOGIN_TYPE);
		remove(KEY_HAS_PARTNER_LOGIN);
	}

	/**
	 * These keys are literals, not constants of this class, so other code must use the same
	 * strings to read them.
	 */
	public static void saveJoyGameLogin(String username, String password) {
		putString("joy_game_username", username);
		putString("joy_game_password", password);
	}

	/**
	 * False until something stores true under this key.
	 */
	public static boolean hasGoogleSignIn() {
		return getBoolean(KEY_GOOGLE_SIGN_IN, false);
	}

	public static boolean isKakaoGooglePlayGames() {
		return getBoolean(KEY_KAKAO_GOOGLE_PLAY_GAMES, false);
	}

	/**
	 * Empty string when unset or when there is no application instance.
	 */
	public static String getPartnerUserId() {
		return getString(KEY_PARTNER_USER_ID, "");
	}

	public static int getLastRealm() {
		return getInt(KEY_LAST_REALM, 0);
	}

	public static void setLastRealm(int realmId) {
		putInt(KEY_LAST_REALM, realmId);
	}

	/**
	 * Alias of getLastRealm: same key, 0 when unset.
	 */
	public static int getRealmId() {
		return getLastRealm();
	}

	/**
	 * Empty string when no token was stored.
	 */
	public static String getViberToken() {
		return getString(KEY_VIBER_TOKEN, "");
	}

	public static void setViberToken(String token) {
		putString(KEY_VIBER_TOKEN, token);
	}

	public static void setViberSignIn(boolean signedIn) {
		putBoolean(KEY_VIBER_SIGN_IN, signedIn);
	}

	public static void setViberForceSignIn(boolean forceSignIn) {
		putBoolean(KEY_VIBER_FORCE_SIGN_IN, forceSignIn);
	}

	/**
	 * Defaults to true, so chat shows until setShouldShowChat(false) is stored.
	 */
	public static boolean shouldShowChat() {
		return getBoolean(KEY_SHOW_CHAT, true);
	}

	public static void setShouldShowChat(boolean show) {
		putBoolean(KEY_SHOW_CHAT, show);
	}

	/**
	 * The zoom is stored once for the device, not per user, so the user id does not change the
	 * result. ZOOM_OUT when nothing was stored.
	 */
	public static IsometricGlobalMapView.ZoomState getGlobalMapZoom(int userId) {
		// With nothing stored, the id of ZOOM_OUT is passed to fromId, which resolves it back to
		// ZOOM_OUT.
		IsometricGlobalMapView.ZoomState zoomState = IsometricGlobalMapView.ZoomState.fromId(
				getInt(KEY_GLOBAL_MAP_ZOOM, IsometricGlobalMapView.ZoomState.ZOOM_OUT.id));
		// A stored id that fromId does not recognise (null) also falls back to ZOOM_OUT.
		return zoomState == null ? IsometricGlobalMapView.ZoomState.ZOOM_OUT : zoomState;
	}
}
