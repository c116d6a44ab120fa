/*
 * Sends purchase-intention and carrier data requests to PremiumMainAsyncService and reports
 * carrier replies through the controller's updateCallback. Successful replies carry a Bundle whose
 * actel_sent_data_state is 1 after an operator (OperatorSentCallback), 2 after a phone number and
 * 3 after a pincode (sendActelData).
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

public final class PremiumPurchaseController extends BaseController {

    /**
     * Logs to AppsFlyer for every store and to AppLovin only for GAME_OF_EMPERORS, then sends
     * gaCategory as the intention parameter. No callback is passed, so no reply reaches this
     * class.
     */
    public static void sendPurchaseIntention(String gaCategory, boolean isLimitedOffer, PremiumMainAsyncService.RealPrice realPrice) {
        AppsFlyerLogger.logEvent("PurchaseIntention");
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            AppLovinTracker.trackEvent("PurchaseIntention", null);
        }
        AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class, null).sendIntention(gaCategory, isLimitedOffer, realPrice);
    }

    public final void sendActelData(String data, final boolean isPincode, String operator, String country) {
        // Nothing is delivered while the inherited callback or the response is null; the entity
        // itself goes to updateCallback.
        PremiumMainAsyncService service = AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E response) {
                if (callback != null) {
                    SendToActelStatusEntity entity = (SendToActelStatusEntity) response;
                    if (entity != null) {
                        // A failed reply is forwarded with null extras, so receivers must handle a
                        // missing bundle.
                        if (entity.success) {
                            Bundle args = new Bundle();
                            if (isPincode) {
                                args.putInt("actel_sent_data_state", 3);
                            } else {
                                args.putInt("actel_sent_data_state", 2);
                            }
                            PremiumPurchaseController.this.updateCallback.onResult(entity, args);
                            return;
                        }
                        PremiumPurchaseController.this.updateCallback.onResult(entity, null);
                    }
                }
            }
        });
        // Both request methods get operator and country as their second and third arguments.
        if (isPincode) {
            service.sendPincode(data, operator, country);
        } else {
            service.sendPhoneNumber(data, operator, country);
        }
    }

    /**
     * Holds the controller explicitly to reach its updateCallback. Unlike sendActelData, it drops
     * failed and null replies silently.
     */
    public static final class OperatorSentCallback extends AbstractAsyncServiceCallback {
        final PremiumPurchaseController controller;

        public OperatorSentCallback(PremiumPurchaseController controller, Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            if (this.callback != null) {
                SendToActelStatusEntity sendToActelStatusEntity = (SendToActelStatusEntity) entity;
                if (sendToActelStatusEntity != null && sendToActelStatusEntity.success) {
                    Bundle args = new Bundle();
                    args.putInt("actel_sent_data_state", 1);
                    this.controller.updateCallback.onResult(sendToActelStatusEntity, args);
                }
            }
        }
    }
}
