/*
 * Any button of the not-enough-diamonds dialog opens the diamond purchase screen through the
 * controller, because the pressed button id is never checked.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.market.SellListController;

final class DiamondsConfirmListener implements ButtonDialog.ButtonClickListener {
    final MarketSellView owner;

    DiamondsConfirmListener(MarketSellView owner) {
        this.owner = owner;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle args, int selectButtonId) {
        owner.controller.openBuyDiamonds();
    }
}
