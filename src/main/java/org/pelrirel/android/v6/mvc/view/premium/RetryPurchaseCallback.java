/*
 * Bridges billing initialisation to the product query from refreshContent. Success queries the
 * stored packageIds with the same products listener. Failure shows the not-available dialog, which
 * closes the screen.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import org.pelrirel.android.v6.billing.BillingManager;

final class RetryPurchaseCallback implements BillingManager.InitListener {
	final PremiumBuyDiamondsView2 view;
	final BillingManager.ProductsListener listener;
	RetryPurchaseCallback(PremiumBuyDiamondsView2 parentView, BillingManager.ProductsListener productsListener) {
		view = parentView;
		listener = productsListener;
	}
	@Override
	public final void onInitialized() {
		view.billing.queryProducts(view.packageIds, true, listener);
	}
	@Override
	public final void onInitFailed() {
		view.showNotAvailableDialog();
	}
}
