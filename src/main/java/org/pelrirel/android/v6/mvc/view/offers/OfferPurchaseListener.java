/*
 * Receives the outcome of a special-offer purchase started from SpecialOfferView's buy button and
 * updates that view. Success logs the purchase and clears billingPending. An error shows a dialog
 * that re-enables the view when closed. The cancel and failure callbacks either re-enable the view
 * or dispose the billing manager.
 */
package org.pelrirel.android.v6.mvc.view.offers;

import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

final class OfferPurchaseListener implements BillingManager.PurchaseListener {

    public OfferPurchaseListener(SpecialOfferView offerView) {
        this.offerView = offerView;
    }

    final SpecialOfferView offerView;

    @Override
    public void onSuccess() {
        // Clearing the flag keeps SpecialOfferView.onDestroy from disposing the billing manager
        // after a completed purchase.
        offerView.billingPending = false;
        AppsFlyerLogger.logEvent("PurchaseSuccess");
        // The second tracker event fires only when the build's store is GAME_OF_EMPERORS.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            AppLovinTracker.trackEvent("PurchaseSuccess", null);
        }
        offerView.hideLoadingIndicator();
    }

    @Override
    public void onCancel2() {
        offerView.enableRootView();
    }

    @Override
    public void onError(String errorMessage) {
        ButtonDialog dialog = DialogFactory.createTextErrorDialog(errorMessage);
        dialog.addCloseCallback(new ErrorDialogListener(offerView));
        dialog.show(offerView.mCallbackSafeFragmentManager, "error_dialog");
    }

    @Override
    public void onCancel() {
        offerView.billing.dispose(null);
    }

    @Override
    public void onFailure(String message) {
        offerView.billing.dispose(null);
    }
}
