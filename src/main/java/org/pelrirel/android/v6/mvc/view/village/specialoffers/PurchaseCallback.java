/*
 * Handles purchase outcomes from the buy button. Success logs a PurchaseSuccess event, with a
 * second tracker for one store configuration, and closes the offer view. An error shows a dialog
 * whose close hides progress; cancel and failure dispose the billing manager, while onCancel2 only
 * hides progress.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

final class PurchaseCallback implements BillingManager.PurchaseListener {
    final OfferDetailsView owner;

    PurchaseCallback(OfferDetailsView offerDetailsView) {
        this.owner = offerDetailsView;
    }

    @Override
    public final void onSuccess() {
        // Cleared first so that a later onStop skips disposing the billing manager.
        this.owner.cancelOnStop = false;
        AppsFlyerLogger.logEvent("PurchaseSuccess");
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            AppLovinTracker.trackEvent("PurchaseSuccess", null);
        }
        this.owner.closeView();
    }

    @Override
    public final void onCancel2() {
        this.owner.setLoadingVisible(false);
    }

    @Override
    public final void onError(String str) {
        ButtonDialog createTextErrorDialog = DialogFactory.createTextErrorDialog(str);
        createTextErrorDialog.addCloseCallback(new CloseDismissCallback(this.owner));
        createTextErrorDialog.show(this.owner.mCallbackSafeFragmentManager, "error_dialog");
    }

    @Override
    public final void onCancel() {
        // Unlike onCancel2, this does not hide the loading indicator.
        this.owner.billingManager.dispose(null);
    }

    @Override
    public final void onFailure(String str) {
        this.owner.billingManager.dispose(null);
    }
}
