/*
 * Hides the offer view's loading indicator once the billing-unavailable error dialog is closed.
 */
package org.pelrirel.android.v6.mvc.view.offers;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class RetryDialogListener implements ButtonDialog.DismissCallback {

    RetryDialogListener(SpecialOfferView offerView) {
        this.offerView = offerView;
    }

    final SpecialOfferView offerView;

    @Override
    public void onClosed() {
        offerView.hideLoadingIndicator();
    }
}
