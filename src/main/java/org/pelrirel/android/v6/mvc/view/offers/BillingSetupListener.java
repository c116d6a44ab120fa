/*
 * Connects billing setup to the price query for SpecialOfferView. When the billing manager is
 * ready, it runs the product query that refreshContent would otherwise run directly. If setup
 * fails, it shows an error dialog, and closing that dialog hides the loading indicator through
 * RetryDialogListener.
 */
package org.pelrirel.android.v6.mvc.view.offers;

import java.util.List;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.kingdomsonline.android.cafebazaar.R;

final class BillingSetupListener implements BillingManager.InitListener {
    final SpecialOfferView outer;
    /**
     * Product ids to query. SpecialOfferView passes a one-element list holding the offer id.
     */
    final List products;
    final BillingManager.ProductsListener listener;

    BillingSetupListener(SpecialOfferView outer, List products, BillingManager.ProductsListener listener) {
        this.outer = outer;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public void onInitialized() {
        outer.billing.queryProducts(products, true, listener);
    }

    @Override
    public void onInitFailed() {
        ButtonDialog dialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
        dialog.addCloseCallback(new RetryDialogListener(outer));
        dialog.show(outer.mCallbackSafeFragmentManager, "error_dialog");
    }
}
