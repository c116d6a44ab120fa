/*
 * Wraps the AppLovin SDK for install and purchase tracking, active only for two release stores.
 * init must start the SDK before the trackers can reach its event service; each tracker returns
 * quietly when the store is not covered or when the app instance, the SDK or its event service is
 * null.
 */
package org.pelrirel.android.v6.tracking;

import com.android.vending.billing.Purchase;
import com.applovin.sdk.AppLovinEventService;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.billing.google.GooglePurchaseOrder;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

@SuppressWarnings("unused")
public final class AppLovinTracker {

    /**
     * Computed once when the class loads, from the store this build targets.
     */
    private static final boolean enabled = ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
            || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GOOGLE_PLAY);

    public static void init() {
        if (enabled || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GOOGLE_PLAY)) {
            PelriRelV6App context = PelriRelV6App.getInstance();
            // User consent is recorded as not given before the SDK starts.
            AppLovinPrivacySettings.setHasUserConsent(false, context);
            AppLovinSdk.initializeSdk(context);
        }
    }

    /**
     * Tracks AppLovin event.
     *
     * @param eventName The event name.
     */
    public static void trackEvent(String eventName, HashMap<String, String> parameterMap) {
        if (!enabled) {
            return;
        }
        PelriRelV6App pelriRelV6App = PelriRelV6App.getInstance();
        if (pelriRelV6App != null) {
            AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(pelriRelV6App);
            if (appLovinSdk != null) {
                AppLovinEventService appLovinEventService = appLovinSdk.getEventService();
                if (appLovinEventService != null) {
                    // A null or empty map sends the event by name only.
                    if (parameterMap == null || parameterMap.isEmpty()) {
                        appLovinEventService.trackEvent(eventName);
                    } else {
                        appLovinEventService.trackEvent(eventName, parameterMap);
                    }
                }
            }
        }
    }

    /**
     * Tracks in-app purchase.
     *
     * @param purchaseOrder The GooglePurchaseOrder.
     */
    public static void trackPurchase(GooglePurchaseOrder purchaseOrder) {
        if (!enabled) {
            return;
        }
        try {
            PelriRelV6App pelriRelV6App = PelriRelV6App.getInstance();
            if (pelriRelV6App != null) {
                AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(pelriRelV6App);
                if (appLovinSdk != null) {
                    AppLovinEventService appLovinEventService = appLovinSdk.getEventService();
                    if (appLovinEventService != null) {
                        HashMap<String, String> parameters = new HashMap<>();
                        // Any exception while reading the order or sending the event is caught and
                        // printed, so a purchase flow never fails because of tracking.
                        Purchase purchase = purchaseOrder.getPurchase();
                        parameters.put("transaction_id", purchase.getOrderId());
                        parameters.put("sku", purchase.getSku());
                        long priceMicro = purchaseOrder.getPriceInMicros();
                        // The price comes in micro-units; e.g. 4,990,000 becomes 4.99.
                        double priceDecimal = priceMicro / 1_000_000.0;
                        parameters.put("amount", String.valueOf(priceDecimal));
                        parameters.put("currency", purchaseOrder.getCurrencyCode());
                        appLovinEventService.trackEvent("checkout", parameters);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
