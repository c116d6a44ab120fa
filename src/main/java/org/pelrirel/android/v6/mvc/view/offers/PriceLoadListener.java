/*
 * Fills in the offer's store price once product details arrive. It looks up the single product id
 * it was built with, writes the formatted price into the view, and stores the real price on the
 * model for the later purchase intention. Errors show a dialog, and cancel or failure hide the
 * loading indicator.
 */
package org.pelrirel.android.v6.mvc.view.offers;

import java.util.Map;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;

final class PriceLoadListener extends BillingManager.ProductsListener {

    final SpecialOfferView outer;

    PriceLoadListener(SpecialOfferView outer, String productId) {
        this.outer = outer;
        this.productId = productId;
    }

    final String productId;

    @Override
    public void onProductsLoaded(Map<String, ProductDetails> products) {
        ProductDetails details = products.get(productId);
        // If the map has no entry for this id, priceText keeps showing model.price from
        // refreshContent and model.realPrice is left untouched.
        if (details != null) {
            outer.formattedPrice = details.getType();
            // For example, "1,000,000 X" becomes "1,000K X", because only ",000" followed by a
            // space matches.
            if (ReleaseConfigurations.currentStore == ReleaseConfigurations.Store.CAFE_BAZAAR) {
                // shorten thousands in the store's price text
                outer.formattedPrice = outer.formattedPrice.replace(",000 ", "K ");
            }
            outer.priceText.setText(outer.formattedPrice);
            final PremiumMainAsyncService.RealPrice realPrice = AbstractBillingManager.getRealPrice(details);
            outer.model.realPrice = realPrice;
        }
    }

    @Override
    public void onError(String errorMessage) {
        DialogFactory.createTextErrorDialog(errorMessage).show(outer.mCallbackSafeFragmentManager, "error_dialog");
    }

    @Override
    public void onCancel() {
        outer.setLoadingVisible(false);
    }

    @Override
    public void onFailure(String message) {
        outer.setLoadingVisible(false);
    }
}
