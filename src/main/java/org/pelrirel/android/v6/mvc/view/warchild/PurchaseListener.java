/*
 * Handles the outcome of WarChildView's purchase call. Cancel and failure release the billing
 * connection. Success clears billingActive, logs the event to the trackers and closes the view. An
 * error shows a dialog that re-enables the root view when it closes.
 */
package org.pelrirel.android.v6.mvc.view.warchild;

import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

final class PurchaseListener implements BillingManager.PurchaseListener {

	final WarChildView warChildView;

	@Override
	public void onCancel() {
		// Cancel and failure both release the billing connection through dispose(null).
		warChildView.billing.dispose(null);
	}

	@Override
	public void onSuccess() {
		// Cleared so that WarChildView.onStop no longer disposes billing after a completed
		// purchase.
		warChildView.billingActive = false;
		AppsFlyerLogger.logEvent("PurchaseSuccess");
		// AppLovin receives the event only for the GAME_OF_EMPERORS store; AppsFlyer receives it
		// for every store.
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
			AppLovinTracker.trackEvent("PurchaseSuccess", null);
		}

		warChildView.closeView();
	}

	@Override
	public void onFailure(String errorMessage) {
		warChildView.billing.dispose(null);
	}

	@Override
	public void onError(String errorMessage) {
		ButtonDialog errorDialog = DialogFactory.createTextErrorDialog(errorMessage);
		errorDialog.addCloseCallback(new ErrorDismissListener(warChildView));
		errorDialog.show(warChildView.mCallbackSafeFragmentManager, "error_dialog");
	}

	@Override
	public void onCancel2() {
		warChildView.enableRootView();
		warChildView.enableRootView();
	}

	PurchaseListener(WarChildView view) {
		warChildView = view;
	}

}
