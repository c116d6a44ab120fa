/*
 * Re-enables the sell page's root view when the not-enough-diamonds dialog closes, whichever way
 * it closes.
 */
package org.pelrirel.android.v6.mvc.view.market;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class DiamondsDismissListener implements ButtonDialog.DismissCallback {
    final MarketSellView owner;

    DiamondsDismissListener(MarketSellView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClosed() {
        owner.enableRootView();
    }
}
