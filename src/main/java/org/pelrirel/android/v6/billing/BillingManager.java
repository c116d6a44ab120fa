package org.pelrirel.android.v6.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;

/**
 * One store's in-app billing: init, then queryProducts, then purchase; dispose when done.
 */
public interface BillingManager {

	interface InitListener {
		void onInitialized();

		void onInitFailed();
	}

	interface FailureListener {
		void onFailure(String message);

		void onCancel();
	}

	/**
	 * Told the products found, keyed by sku.
	 */
	abstract class ProductsListener implements FailureListener {
		public abstract void onProductsLoaded(Map<String, ProductDetails> products);

		public abstract void onError(String message);
	}

	/**
	 * onCancel2 is called when the purchase was not paid (the user left the store's flow).
	 */
	interface PurchaseListener extends FailureListener {
		void onSuccess();

		void onError(String message);

		void onCancel2();
	}

	void init(Context context, InitListener listener);

	boolean isReady();

	void queryProducts(List<String> skus, boolean reload, ProductsListener listener);

	void purchase(String sku, String intentionId, Activity activity, PurchaseListener listener);

	void consume(PurchaseOrder purchaseOrder, FailureListener listener, boolean fromCloud);

	/**
	 * True when the result belonged to this manager's store flow.
	 */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	void dispose(FailureListener listener);
}
