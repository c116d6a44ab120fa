/*
 * Handles uncaught exceptions: saves the throwable's class name, stack trace and cause stack trace
 * to default shared preferences, stops and unbinds the activity's sound service, may relaunch the
 * login screen, then kills the process. The activity is held through a weak reference, so once it
 * has been collected the sound and relaunch steps are skipped.
 */
package org.pelrirel.android.v6.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.util.DebugUtils;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private WeakReference<SoundFxActivity> activityRef;

	public CrashHandler(SoundFxActivity soundFxActivity) {
		this.activityRef = new WeakReference<SoundFxActivity>(soundFxActivity);
		Log.d("TESTA", "handler enabled");
	}

	@Override
	public void uncaughtException(final Thread thread,
		final Throwable throwable) {
		if (throwable != null) {
			try {
				String clazz = throwable.getClass().getName();
				String stack = DebugUtils
					.getStackTraceString(throwable);
				Throwable cause = throwable.getCause();
				// Stays null when the throwable has no cause, so key_cause_log is stored as null.
				String causeStack = null;
				if (cause != null) {
					causeStack = DebugUtils
						.getStackTraceString(cause);
				}
				final Context context = PelriRelV6App
					.getInstance();
				if (context != null) {
					SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(context).edit();
					editor.putString("key_throwable_clazz_log", clazz);
					editor.putString("key_stackTrace_log", stack);
					editor.putString("key_cause_log", causeStack);
					// commit writes synchronously, so the values are saved before the process is
					// killed below.
					editor.commit();
					DebugUtils.verboseLogging = false;
				}
			} catch (Exception e) {
				// A failure while saving is only printed; the relaunch and process kill below
				// still run.
				e.printStackTrace();
			}
		}
		if(PelriRelV6App.getInstance() != null && activityRef != null) {
			SoundFxActivity activity = activityRef.get();
			if(activity != null) {
				activity.stopAndUnbindSound();
				// The login screen is started only when the activity has window focus; the intent
				// marks the crash and asks for a view refresh.
				if(activity.hasWindowFocus()) {
					Intent intent = new Intent(PelriRelV6App.getInstance(), LoginActivity.class);
					intent.putExtra("view_class", LoginView2.class.getCanonicalName());
					intent.putExtra("extra_app_crash", true);
					final Bundle bundle = new Bundle();
					bundle.putBoolean("refresh_view", true);
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				}
			}
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(2);
	}
}
