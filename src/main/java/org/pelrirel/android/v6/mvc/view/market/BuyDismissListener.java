/*
 * Restores the sell page when the item detail dialog closes: the layout is re-enabled and the
 * instant button shown again, and the items holder reappears only if the model has imperial items.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class BuyDismissListener implements  ButtonDialog.DismissCallback {
    final  MarketSellView owner;

    BuyDismissListener(MarketSellView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClosed() {
        owner.enableLayout();
        owner.instantButton.setVisibility(View.VISIBLE);
        if (owner.model.imperialItems != null && owner.model.imperialItems.length > 0) {
            owner.itemsHolder.setVisibility(View.VISIBLE);
        }
    }
}
