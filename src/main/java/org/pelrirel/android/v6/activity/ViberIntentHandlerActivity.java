/*
 * Runs a sign-in round trip with the Viber app and returns a token as the activity result. Without
 * Viber installed it opens the store page and finishes. Otherwise a plain launch starts the app's
 * own launch intent, a launch with called_from_inside_extra opens the viber auth link, and the
 * reply arrives in onNewIntent, which finishes with the token. A 500 ms timer posted on every
 * resume finishes with an empty token unless a pause or new intent cancels it first.
 */
package org.pelrirel.android.v6.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import org.pelrirel.android.v6.util.AppInstallChecker;
import org.kingdomsonline.android.cafebazaar.R;

public class ViberIntentHandlerActivity extends Activity {

	private Handler handler;
	private Runnable returnRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		returnRunnable = new Runnable() {
			@Override
			public void run() {
				// Result code 0 is RESULT_CANCELED.
				finishWithToken("", 0);
			}
		};
		if (AppInstallChecker.isInstalled("com.viber.voip", this)) {
			Intent intent = getIntent();
			if (intent != null) {
				boolean calledFromInside = intent.getBooleanExtra("called_from_inside_extra", false);
				if (calledFromInside) {// step 2
					String url = String.format("viber://auth/?app-id=%s&scope=%s&identifier=%s",
							"VIBER_APP_ID", "7", "5ewc5vM2V5hpQcMjLSLgqfh6N2Q=");
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					i.addCategory(Intent.CATEGORY_BROWSABLE);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				} else {// step 1
					PackageManager manager = getPackageManager();
					if (manager != null) {
						Intent i = manager.getLaunchIntentForPackage(this.getPackageName());
						startActivity(i);
					}
				}
			}
		} else {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.viber.voip"
						+ "&referrer=adjust_reftag%3DADJUST_REFTAG%26utm_source%3DViber_Emperors")));
			} catch (ActivityNotFoundException anfe) {
				// Falls back to the web store page when no app handles market links.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id=com.viber.voip"
								+ "&referrer=adjust_reftag%3DADJUST_REFTAG%26utm_source%3DViber_Emperors")));
			}
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Leaving for Viber pauses the activity and cancels this; staying resumed for 500 ms
		// returns an empty token.
		handler.postDelayed(returnRunnable, 500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null && returnRunnable != null) {
			handler.removeCallbacks(returnRunnable);// step 3
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);// step 4
		int resultCode = 0;
		if (handler != null && returnRunnable != null) {
			handler.removeCallbacks(returnRunnable);
		}
		String token = "";
		final Uri data = intent.getData();
		if (data != null) {
			if (data.getScheme().equals(getString(R.string.viber_intent_scheme))) { // checking that the intent is really from Viber app
				String authorized = data.getQueryParameter("authorized");
				// Only authorized equal to "0" yields the token and RESULT_OK; otherwise an empty
				// token returns with result 0.
				if (authorized.equals("0")) {
					token = data.getQueryParameter("token");
                    resultCode = RESULT_OK;
				}
			}
		}
		finishWithToken(token, resultCode);
	}

	private void finishWithToken(String token, int resultCode) {
		Bundle bundle = new Bundle();
		bundle.putString("token_extra", token);
		Intent returnIntent = new Intent();
		returnIntent.putExtras(bundle);
		setResult(resultCode, returnIntent);// step 5
		finish();
	}

}
