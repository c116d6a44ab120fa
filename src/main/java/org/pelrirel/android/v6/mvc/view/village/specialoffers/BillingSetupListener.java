/*
 * Connects billing setup to the price query: once the manager is ready, it queries the owner's
 * offer ids with the given listener, and if setup fails it shows the dialog that closes the view.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import org.pelrirel.android.v6.billing.BillingManager;

final class BillingSetupListener implements BillingManager.InitListener {
	final BillingManager.ProductsListener callback;
	final SpecialOffersView owner;

	BillingSetupListener(SpecialOffersView owner, BillingManager.ProductsListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onInitialized() {
		owner.billingManager.queryProducts(owner.offerIds, true, callback);
	}

	@Override
	public void onInitFailed() {
		owner.showErrorDialog();
	}
}
