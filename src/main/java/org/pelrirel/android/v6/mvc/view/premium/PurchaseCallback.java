/*
 * Receives the result of a store purchase started by PackageBuyClickListener. Success logs an
 * event, also tracked through AppLovin on GAME_OF_EMPERORS, and closes the screen. Cancel2 unlocks
 * the layout, an error shows a dialog that re-enables the layout on close, and failure or cancel
 * disposes the billing manager.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

final class PurchaseCallback implements BillingManager.PurchaseListener {
	final PremiumBuyDiamondsView2 parent;
	PurchaseCallback(PremiumBuyDiamondsView2 parentView) {
		parent = parentView;
	}
	@Override
	public final void onSuccess() {
		// Cleared before closeView so onViewHidden does not dispose billing again.
		parent.billingActive = false;
		AppsFlyerLogger.logEvent("PurchaseSuccess");
		if (ReleaseConfigurations.currentStore.equals(
				ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
			AppLovinTracker.trackEvent("PurchaseSuccess", null);
		}
		parent.closeView();
	}
	@Override
	public final void onCancel2() {
		parent.enableLayout();
	}
	@Override
	public final void onError(String message) {
		ButtonDialog errorDialog = DialogFactory.createTextErrorDialog(message);
		errorDialog.addCloseCallback(new ErrorDismissListener(parent));
		errorDialog.show(parent.mCallbackSafeFragmentManager, "error_dialog");
	}
	@Override
	public final void onFailure(String s) {
		parent.billing.dispose(null);
	}
	@Override
	public final void onCancel() {
		parent.billing.dispose(null);
	}
}
