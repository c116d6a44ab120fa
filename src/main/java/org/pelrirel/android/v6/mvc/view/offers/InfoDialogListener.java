/*
 * Re-enables the offer view's root once the info dialog closes, because the click handler disabled
 * it before showing the dialog.
 */
package org.pelrirel.android.v6.mvc.view.offers;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class InfoDialogListener implements ButtonDialog.DismissCallback {

    InfoDialogListener(SpecialOfferView offerView) {
        this.offerView = offerView;
    }

    final SpecialOfferView offerView;

    @Override
    public void onClosed() {
        offerView.enableRootView();
    }
}
