/*
 * Dismiss callback that closes the owning offer view when its dialog is closed.
 * BillingInitListener attaches it to the initialisation error dialog.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class RetryDismissCallback implements ButtonDialog.DismissCallback {
    final OfferDetailsView owner;

    RetryDismissCallback(OfferDetailsView offerDetailsView) {
        this.owner = offerDetailsView;
    }

    @Override
    public final void onClosed() {
        this.owner.closeView();
    }
}
