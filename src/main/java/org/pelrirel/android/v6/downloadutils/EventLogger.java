package org.pelrirel.android.v6.downloadutils;

import android.util.Log;

import org.json.JSONObject;

/**
 * Writes a debug log line for each event with its parameters.
 */
public final class EventLogger {

	public static void logEvent(String eventName, JSONObject params) {
		Log.d("EventLogger", eventName + (params == null ? "" : " " + params));
	}
}
