/*
 * Re-enables the offer view's root when the purchase error dialog closes, undoing the disable done
 * when the buy button was tapped.
 */
package org.pelrirel.android.v6.mvc.view.offers;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class ErrorDialogListener implements ButtonDialog.DismissCallback {
    ErrorDialogListener(SpecialOfferView offerView) {
        this.offerView = offerView;
    }

    final SpecialOfferView offerView;

    @Override
    public void onClosed() {
        offerView.enableRootView();
    }
}
