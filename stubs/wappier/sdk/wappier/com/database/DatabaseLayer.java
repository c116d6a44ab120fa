// Stand-in for sdk.wappier.com.database.DatabaseLayer (Wappier SDK, not in the sources). The real
// one stores the tracked events until they are flushed to the Wappier service; this one only
// writes them to the debug log.
package sdk.wappier.com.database;

import android.content.Context;

import org.json.JSONObject;

import sdk.wappier.com.logging.Logger;

public class DatabaseLayer {

	public void init(Context context) {
	}

	public void trackAction(String action, String referrer) {
		Logger.debug("INAPP_ACTION " + action);
	}

	public void trackFirstRun(String downloadTime, String firstRunTime, String referrer) {
		Logger.debug("FIRST_RUN " + firstRunTime);
	}

	public void trackOpen(String referrer) {
		Logger.debug("OPEN");
	}

	public void trackPurchase(double price, String currency, String orderId, JSONObject params,
			String payload, String referrer) {
		Logger.debug("PURCHASE " + orderId);
	}

	public void trackTime(String time, String referrer) {
		Logger.debug("TIME_SPENT " + time);
	}
}
