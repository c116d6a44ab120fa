/*
 * Handles the install-referrer broadcast by reading utm_campaign and utm_content out of the
 * referrer query string and saving them to the private "PREFS_PRIVATE" preferences through
 * PrefsStore. Any throwable is caught and printed rather than passed on.
 */
package sdk.wappier.com.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import sdk.wappier.com.PrefsStore;
import sdk.wappier.com.util.Logger;

public class WappierReceiver extends BroadcastReceiver {
    /**
     * @noinspection UnusedDeclaration
     */
    public WappierReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.d("wappier SDK", "******* Wappier receiver *******");
            Log.d("wappier SDK", "App is first launched");
            Logger.log("WappierReceiver timestamp: " + String.valueOf(System.currentTimeMillis()));
            String utmCampaign = null;
            String utmContent = null;

            // An exception while reading the extras ends the handler before anything is stored.
            try {
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey(null)) {
                }
            } catch (Exception e) {
                return;
            }

            // Only this action writes preferences; other broadcasts just log.
            if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
                String referrer = intent.getStringExtra("referrer");
                String[] params = referrer.split("&");

                // A later duplicate key overwrites an earlier one, and a missing key leaves its
                // value null.
                for (String item : params) {
                    if (item.startsWith("utm_campaign=")) {
                        // The offsets equal the prefix lengths (13 and 12), so
                        // "utm_campaign=spring&utm_content=42" yields "spring" and "42".
                        utmCampaign = item.substring(13);
                    } else if (item.startsWith("utm_content=")) {
                        utmContent = item.substring(12);
                    }
                }

                Log.d("wappier SDK", "utmCampaign: " + utmCampaign);
                Log.d("wappier SDK", "utmContent: " + utmContent);
                PrefsStore prefs = new PrefsStore(context.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE));
                // The campaign goes under "referrer" and the content under "downloaded timestamp".
                prefs.putString("referrer", utmCampaign);
                prefs.putBoolean("referrer_set", true);
                prefs.putString("downloaded timestamp", utmContent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
