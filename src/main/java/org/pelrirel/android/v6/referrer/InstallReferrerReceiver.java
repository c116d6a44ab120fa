/*
 * Saves the "referrer" extra of an incoming broadcast to the default shared preferences under
 * "refferer_data_uri", where ReferrerPreferences reads it back. When the current release store is
 * KINGDOMS, it then forwards the same context and intent to a WappierReceiver.
 */
package org.pelrirel.android.v6.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

import sdk.wappier.com.receivers.WappierReceiver;

public class InstallReferrerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String referrerDataUri = intent.getStringExtra("referrer");
		Log.d("TESTA","OLD onReceive "+String.valueOf(referrerDataUri));
		// A missing extra leaves any value stored earlier untouched.
		if (referrerDataUri != null) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("refferer_data_uri", referrerDataUri);
			// commit() writes synchronously on the calling thread, so the value is on disk before
			// the Wappier forwarding runs.
			editor.commit();

		}
		final ReleaseConfigurations.Store currentStore = ReleaseConfigurations.currentStore;
		if (currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			Log.d("TESTA","onReceive "+String.valueOf(intent.getStringExtra("referrer")));
			WappierReceiver wappierReceiver = new WappierReceiver();
			wappierReceiver.onReceive(context, intent);
		}
	}
}
