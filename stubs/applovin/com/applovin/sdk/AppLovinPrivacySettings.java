// Stand-in for com.applovin.sdk.AppLovinPrivacySettings (AppLovin SDK), which the build cannot
// use. Only the member the app calls.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
	private static boolean hasUserConsent;

	public static void setHasUserConsent(boolean consent, Context context) {
		hasUserConsent = consent;
	}
}
