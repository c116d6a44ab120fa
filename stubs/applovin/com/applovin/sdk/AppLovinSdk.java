// Stand-in for com.applovin.sdk.AppLovinSdk (AppLovin SDK), which the build cannot use. Only the
// members the app calls; nothing is sent anywhere.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
	private static AppLovinSdk instance;
	private final AppLovinEventService eventService = new AppLovinEventService();

	public static void initializeSdk(Context context) {
		getInstance(context);
	}

	public static synchronized AppLovinSdk getInstance(Context context) {
		if (instance == null) {
			instance = new AppLovinSdk();
		}
		return instance;
	}

	public AppLovinEventService getEventService() {
		return eventService;
	}
}
