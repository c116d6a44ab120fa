/*
 * Connects billing setup to the price query. When the connection succeeds, it queries the view's
 * packageIds with the supplied products listener. When setup fails, it shows a not-available error
 * dialog whose closing closes the whole view.
 */
package org.pelrirel.android.v6.mvc.view.warchild;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.kingdomsonline.android.cafebazaar.R;

final class BillingConnectionListener implements BillingManager.InitListener {

	final BillingManager.ProductsListener productsListener;
	final WarChildView warChildView;

	@Override
	public void onInitialized() {
		// An IllegalStateException from the query is only logged; no products callback follows
		// then.
		try {
			warChildView.billing.queryProducts(
				warChildView.packageIds, true, productsListener);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInitFailed() {
		// Billing not available on the device
		ButtonDialog errorDialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
		// After this dialog closes, closeView is called instead of unblocking input.
		errorDialog.addCloseCallback(new NotAvailableDismissListener(warChildView));
		// Tagged "error_dialog" on the view's callback-safe fragment manager.
		errorDialog.show(warChildView.mCallbackSafeFragmentManager, "error_dialog");

	}

	BillingConnectionListener(WarChildView view,
									 BillingManager.ProductsListener listener) {
		warChildView = view;
		productsListener = listener;
	}

}
