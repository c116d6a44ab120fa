// Stand-in for com.android.vending.billing.SkuDetails (the Play billing helper classes), which the
// build cannot use. Only the members the app calls.
package com.android.vending.billing;

/**
 * One product as the store lists it: its price as the store shows it (e.g. "USD 0.99"), the
 * amount in millionths of the currency unit and the currency's code.
 */
public class SkuDetails {
	private final String sku;
	private final String price;
	private final long priceMicros;
	private final String currencyCode;

	public SkuDetails(String sku, String price, long priceMicros, String currencyCode) {
		this.sku = sku;
		this.price = price;
		this.priceMicros = priceMicros;
		this.currencyCode = currencyCode;
	}

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}

	public long getPriceMicros() {
		return priceMicros;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}
}
