// Stand-in for com.applovin.sdk.AppLovinEventService (AppLovin SDK), which the build cannot use.
// Only the members the app calls; events are written to the debug log, not sent.
package com.applovin.sdk;

import android.util.Log;

import java.util.Map;

public final class AppLovinEventService {

	public void trackEvent(String eventName) {
		trackEvent(eventName, null);
	}

	public void trackEvent(String eventName, Map<String, String> parameters) {
		Log.d("AppLovinEventService", eventName + (parameters == null ? "" : " " + parameters));
	}
}
