// Stand-in for com.android.vending.billing.Purchase (the Play billing helper classes), which the
// build cannot use. Only the members the app calls.
package com.android.vending.billing;

/**
 * One purchase as the store reports it.
 */
public class Purchase {
	private final String orderId;
	private final String sku;

	public Purchase(String orderId, String sku) {
		this.orderId = orderId;
		this.sku = sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}
}
