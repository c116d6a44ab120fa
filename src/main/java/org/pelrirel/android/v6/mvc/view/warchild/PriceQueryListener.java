/*
 * Receives the product query started by WarChildView.refreshContent or BillingConnectionListener.
 * When the package is found, it fills priceText, stores the real price in the model and enables
 * the buy button. When it is missing, it disables the layout. The loading indicator is hidden on
 * success, missing product, cancel and failure. An error instead shows a dialog whose closing
 * re-enables the root view.
 */
package org.pelrirel.android.v6.mvc.view.warchild;

import java.util.Map;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

/**
 * Loads the price of the War Child package.
 */
final class PriceQueryListener extends BillingManager.ProductsListener {

	final WarChildView warChildView;

	@Override
	public void onProductsLoaded(Map<String, ProductDetails> productsMap) {
		try {
			// Only the first id is looked up; refreshContent adds at most one.
			ProductDetails product = productsMap.get(warChildView.packageIds.get(0));
			if (product != null) {
				warChildView.priceText.setText(product.getType());
				// Kept in the model so the buy click can send it along with the intention.
				PremiumMainAsyncService.RealPrice price = AbstractBillingManager.getRealPrice(product);
				if (warChildView.model != null) {
					warChildView.model.realPrice = price;
				}
				warChildView.onPriceLoaded();
			} else {
				// Without product details there is nothing to buy, so the layout is disabled.
				warChildView.disableLayout();
			}
			warChildView.setLoadingVisible(false);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String errorMessage) {
		ButtonDialog errorDialog = DialogFactory.createTextErrorDialog(errorMessage);
		errorDialog.addCloseCallback(new ErrorDismissListener(warChildView));
		errorDialog.show(warChildView.mCallbackSafeFragmentManager, "error_dialog");
	}

	@Override
	public void onCancel() {
		warChildView.setLoadingVisible(false);
	}

	@Override
	public void onFailure(String errorMessage) {
		warChildView.setLoadingVisible(false);
	}

	PriceQueryListener(WarChildView view) {
		warChildView = view;
	}

}
