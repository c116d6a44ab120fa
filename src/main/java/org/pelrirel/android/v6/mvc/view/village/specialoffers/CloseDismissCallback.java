/*
 * Dismiss callback for the offer screen's error dialogs. It hides the loading indicator when the
 * dialog closes and leaves the offer view open.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class CloseDismissCallback implements ButtonDialog.DismissCallback {
    final OfferDetailsView owner;

    CloseDismissCallback(OfferDetailsView offerDetailsView) {
        this.owner = offerDetailsView;
    }

    @Override
    public final void onClosed() {
        this.owner.setLoadingVisible(false);
    }
}
