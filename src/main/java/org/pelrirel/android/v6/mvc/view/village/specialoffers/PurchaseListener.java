/*
 * Handles the outcome of a purchase started by SpecialOffersView.purchase. Success logs tracking
 * events and closes the view. onCancel2 hides loading, an error shows a text dialog, and a failure
 * or onCancel disposes the billing manager.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

final class PurchaseListener implements BillingManager.PurchaseListener {
	final SpecialOffersView owner;

	PurchaseListener(SpecialOffersView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		// Stops onStop from disposing the manager. closeView then reloads the offers after the
		// purchase.
		owner.billingReady = false;
		AppsFlyerLogger.logEvent("PurchaseSuccess");
		// The AppLovin event is sent only in GAME_OF_EMPERORS builds, while the AppsFlyer event
		// fires for every store.
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
			AppLovinTracker.trackEvent("PurchaseSuccess",null);
		}
		owner.closeView();
	}

	@Override
	public void onCancel2() {
		owner.setLoadingVisible(false);
	}

	@Override
	public void onError(String errorMessage) {
		owner.showTextErrorDialog(errorMessage);
	}

	@Override
	public void onFailure(String failureMessage) {
		owner.billingManager.dispose(null);
	}

	@Override
	public void onCancel() {
		owner.billingManager.dispose(null);
	}
}
