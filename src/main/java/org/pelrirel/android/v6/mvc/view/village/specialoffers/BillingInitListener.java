/*
 * Bridges billing-manager initialisation to the offer screen. On success it queries the offer's
 * product ids with the supplied products listener; on failure it shows an error dialog.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.kingdomsonline.android.cafebazaar.R;

final class BillingInitListener implements BillingManager.InitListener {
    final OfferDetailsView owner;
    final BillingManager.ProductsListener listener;

    BillingInitListener(OfferDetailsView offerDetailsView, BillingManager.ProductsListener productsListener) {
        this.owner = offerDetailsView;
        this.listener = productsListener;
    }

    @Override
    public final void onInitialized() {
        // This runs only on the path where the manager was not ready. OfferDetailsView issues the
        // same query itself, with the same true flag, when the manager is already ready.
        this.owner.billingManager.queryProducts(this.owner.productIds, true, this.listener);
    }

    @Override
    public final void onInitFailed() {
        // Shows a "not available" error. Closing it calls closeView on the offer view rather
        // than hiding progress.
        ButtonDialog createErrorDialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
        createErrorDialog.addCloseCallback(new RetryDismissCallback(this.owner));
        createErrorDialog.show(this.owner.mCallbackSafeFragmentManager, "error_dialog");
    }
}
