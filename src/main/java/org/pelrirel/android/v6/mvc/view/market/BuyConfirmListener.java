/*
 * Handles the buttons of the item detail dialog that the sell page opens when the user has no
 * imperial item to use. Button id 111 marks a sale as pending and asks the controller for hot
 * offers. The buy button closes the dialog and checks the diamond balance against the item's cost.
 * Too few diamonds shows the not-enough-diamonds dialog; otherwise a fast buy goes out through the
 * imperial items service, and its result is delivered to a SellItemsCallback.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.os.Bundle;

import java.util.ArrayList;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.market.SellItemsCallback;
import org.pelrirel.android.v6.mvc.controller.market.SellListController;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

final class BuyConfirmListener implements ButtonDialog.ButtonClickListener {
    final MarketSellView owner;
    final ImperialItem target;

    BuyConfirmListener(MarketSellView owner, ImperialItem imperialItem) {
        this.owner = owner;
        this.target = imperialItem;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle args, int selectButtonId) {
        // With sellPending set, the owner's next updateTitle call sends one sell request for its
        // resource type.
        if (selectButtonId == 111) {
            owner.sellPending = true;
            owner.controller.loadHotOffers2();
        } else if (selectButtonId == R.id.buy_button) {
            dialog.dismiss();
            int diamondsAmount = owner.model.availableDiamonds;
            // A balance equal to the cost is enough; only a strictly smaller balance shows the
            // dialog.
            if (diamondsAmount < target.diamondsCost) {
                owner.showNotEnoughDiamondsDialog(owner.model.availableDiamonds, target.diamondsCost);
            } else {

                // Collects the type of every imperial item in the model and passes the list along
                // with the fast buy of one unit of the target.
                ArrayList<Integer> selectedItems = new ArrayList<>();
                for (ImperialItem item : owner.model.imperialItems) {
                    selectedItems.add(item.type);
                }
                SellListController controller = owner.controller;
                MarketSellEntity entity = owner.model;
                AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                        new SellItemsCallback(controller, controller.listener, entity))
                        .fastBuy(target.type, 1, target.itemQuantity, selectedItems);
            }
        }
    }
}
