/*
 * Reports a purchase intention. It logs a named event to AppsFlyer, and also to AppLovin when the
 * build targets the GAME_OF_EMPERORS store. It then forwards the galaxy and price to the
 * special-offer service. The method is static and keeps no state.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.purchase;

import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.village.specialOffer.SpecialOfferAsyncService;

public final class PurchaseIntentionController extends BaseController {

    public static void sendPurchaseIntention(String galaxy, PremiumMainAsyncService.RealPrice realPrice) {
        AppsFlyerLogger.logEvent("PurchaseIntention");
        // The AppLovin event goes out only for this store; builds for other stores log to
        // AppsFlyer alone.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            AppLovinTracker.trackEvent("PurchaseIntention", null);
        }
        // The service is created with a null callback, so nothing here handles what it returns.
        AsyncServiceFactory.createAsyncService(SpecialOfferAsyncService.class, null).sendIntention(galaxy, realPrice);
    }
}
