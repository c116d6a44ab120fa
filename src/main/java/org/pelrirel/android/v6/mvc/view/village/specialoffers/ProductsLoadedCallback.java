/*
 * Receives the product-detail query for the offer screen. On load it copies the store's real price
 * for the offer's main id into the offer, which the buy button later reports. An error shows a
 * text dialog that hides progress when closed, and cancel or failure just hide progress.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import java.util.Map;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

final class ProductsLoadedCallback extends BillingManager.ProductsListener {
    final OfferDetailsView owner;

    ProductsLoadedCallback(OfferDetailsView offerDetailsView) {
        this.owner = offerDetailsView;
    }

    @Override
    public final void onProductsLoaded(Map<String, ProductDetails> map) {
        // If offer is null or the map has no entry for offer.id, realPrice keeps its previous
        // value. Details for idFullPrice are not read.
        if (this.owner.offer != null) {
            ProductDetails productDetails = map.get(this.owner.offer.id);
            if (productDetails != null) {
                this.owner.offer.realPrice = AbstractBillingManager.getRealPrice(productDetails);
            }
        }
    }

    @Override
    public final void onError(String str) {
        ButtonDialog createTextErrorDialog = DialogFactory.createTextErrorDialog(str);
        createTextErrorDialog.addCloseCallback(new CloseDismissCallback(this.owner));
        createTextErrorDialog.show(this.owner.mCallbackSafeFragmentManager, "error_dialog");
    }

    @Override
    public final void onCancel() {
        this.owner.setLoadingVisible(false);
    }

    @Override
    public final void onFailure(String str) {
        this.owner.setLoadingVisible(false);
    }
}
