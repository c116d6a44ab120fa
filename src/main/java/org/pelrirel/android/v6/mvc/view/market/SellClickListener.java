/*
 * Handles the three action buttons of a sell page: use item, publish and instant sell. Each branch
 * first hides its own buttons. It then either shows a message and restores them, opens a dialog,
 * or sends a request through the controller's market service, using the slider amount and the
 * page's resourceType. The dialogs it opens are wired to this package's listeners, which act on
 * the confirm button and restore the page when the dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.mvc.controller.market.SellListController;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.itemdialog.ItemDetailDialog;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.kingdomsonline.android.cafebazaar.R;

final class SellClickListener extends BaseViewFragment<MarketSellEntity,
        SellListController>.ViewClickListener {
    final MarketSellView owner;

    SellClickListener(MarketSellView owner) {
        // The qualified super call is needed because the inner listener class must be bound to an
        // enclosing BaseViewFragment, here the owner.
        owner.super();
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.use_item) {
            owner.instantButton.setVisibility(View.GONE);
            owner.itemsHolder.setVisibility(View.GONE);

            // With no offers left, a message is shown and both hidden views come back at once.
            if (!owner.model.canPostOffer) {
                String text = owner.getStringSafely(R.string.market_sell_no_offers_left_merchant);
                owner.showMessage(text);
                owner.instantButton.setVisibility(View.VISIBLE);
                owner.itemsHolder.setVisibility(View.VISIBLE);
                return;
            } else {
                ImperialItem[] items = owner.model.imperialItems;
                if (items != null && items.length != 0) {
                    // Only the first imperial item is used, matching the image that refreshContent
                    // shows.
                    ImperialItem imperialItem = items[0];
                    // An owned item sells the slider amount instantly by item. Otherwise the
                    // detail dialog offers to buy one, and its listeners handle the purchase and
                    // restore the page when it closes.
                    if (imperialItem.itemCount > 0) {
                        int sliderValue = owner.slider.getValue();
                        ResourceInstant resourceInstant = new ResourceInstant();
                        resourceInstant.amount = sliderValue;
                        resourceInstant.type = owner.resourceType;
                        owner.controller.getMarketService().instantSellByItem(true, resourceInstant);
                    }else {
                        ItemDetailDialog usePresenter =  ItemDetailDialog.newInstance(imperialItem,
                                ItemDetailDialog.noQuantity);
                        usePresenter.showBuyButton = true;
                        usePresenter.listener = new BuyConfirmListener(owner, imperialItem);
                        ButtonDialog.DismissCallback dismissCallback = new BuyDismissListener(owner);
                        usePresenter.addCloseCallback(dismissCallback);
                        usePresenter.show(owner.getFragmentManager(), ItemDetailDialog.itemDialogTag);
                    }
                }else {
                    // With no imperial items, nothing is sent and the page is re-enabled.
                    owner.enableRootView();
                    owner.enableLayout();
                }
            }
        } else if (id == R.id.publish) {
            owner.publishButton.setVisibility(View.GONE);
            if (!owner.model.canPostOffer) {
                String text = owner.getStringSafely(R.string.market_sell_no_offers_left);
                owner.showMessage(text);
                owner.publishButton.setVisibility(View.VISIBLE);
                return;
            }
            // The checks run in order. An amount under 100 with an empty price gives the
            // minimum-amount message, an empty or "0" price gives the no-price message, and an
            // amount under 100 gives the minimum message. For example, amount 50 with price "3"
            // hits the third check.
            final int AMOUNT = owner.slider.getValue();
            String priceText = owner.pricePerUnitEdit.getText().toString();
            if (AMOUNT < 100 && priceText.equals("")) {
                owner.showMessage(owner.getStringSafely(R.string.market_sell_min_to_sell));
                owner.publishButton.setVisibility(View.VISIBLE);
                return;
            } else if (priceText.equals("") || priceText.equals("0")) {
                String text = owner.getStringSafely(R.string.market_sell_no_price);
                owner.showMessage(text);
                owner.publishButton.setVisibility(View.VISIBLE);
            } else if (AMOUNT < 100) {
                String text = owner.getStringSafely(R.string.market_sell_min_to_sell);
                owner.showMessage(text);
                owner.publishButton.setVisibility(View.VISIBLE);
                return;
            } else {
                // The offer carries the parsed price, so text such as "2." is sent as 2.0.
                double price = owner.getPrice();
                ResourcePublish resourcePublish = new ResourcePublish();
                resourcePublish.price = price;
                resourcePublish.amount = AMOUNT;
                resourcePublish.type = owner.resourceType;
                owner.controller.getMarketService().publishOffer(resourcePublish);
            }
        } else if (id == R.id.instant) {
            owner.instantButton.setVisibility(View.GONE);
            owner.itemsHolder.setVisibility(View.GONE);

            // Unlike the use-item branch, this one restores the items holder only when the model
            // has imperial items.
            if (!owner.model.canPostOffer) {
                String text = owner.getStringSafely(R.string.market_sell_no_offers_left_merchant);
                owner.showMessage(text);
                owner.instantButton.setVisibility(View.VISIBLE);
                if (owner.model.imperialItems != null && owner.model.imperialItems.length > 0) {
                    owner.itemsHolder.setVisibility(View.VISIBLE);
                }
                return;
            }
            int diamondsAmount = owner.model.availableDiamonds;
            // A balance equal to the merchant price is enough. A smaller one opens the diamonds
            // dialog, whose confirm opens the diamond shop and whose close re-enables the root
            // view, and the hidden views are shown again at once.
            if (diamondsAmount < owner.model.merchantDiamondsPrice) {
                Bundle args = DiamondsDialog.createBuyArgs(diamondsAmount, owner.model.merchantDiamondsPrice);
                ButtonDialog dialog = DialogFactory.createDialogOfClass(DiamondsDialog.class, args,
                        new DiamondsConfirmListener(owner));
                ButtonDialog.DismissCallback dismissCallback = new DiamondsDismissListener(owner);
                dialog.addCloseCallback(dismissCallback);
                dialog.show(owner.getFragmentManager(), "not_enough_diamonds");
                owner.instantButton.setVisibility(View.VISIBLE);
                if (owner.model.imperialItems != null && owner.model.imperialItems.length > 0) {
                    owner.itemsHolder.setVisibility(View.VISIBLE);
                }
                return;
            }
            // With enough diamonds, the slider amount of this page's resource type is sold
            // instantly to the merchant.
            int sliderValue = owner.slider.getValue();
            ResourceInstant resourceInstant = new ResourceInstant();
            resourceInstant.amount = sliderValue;
            resourceInstant.type = owner.resourceType;
            owner.controller.getMarketService().instantSell(resourceInstant);
        }
    }
}
