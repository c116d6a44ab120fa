package org.pelrirel.android.v6.billing.google;

import com.android.vending.billing.Purchase;

import org.pelrirel.android.v6.billing.PurchaseOrder;

/**
 * A purchase of the Play-style billing service with the price the store showed for it.
 */
public class GooglePurchaseOrder implements PurchaseOrder<Purchase> {
	private final Purchase purchase;
	private final long priceInMicros;
	private final String currencyCode;

	public GooglePurchaseOrder(Purchase purchase, long priceInMicros, String currencyCode) {
		this.purchase = purchase;
		this.priceInMicros = priceInMicros;
		this.currencyCode = currencyCode;
	}

	@Override
	public Purchase getPurchase() {
		return purchase;
	}

	public long getPriceInMicros() {
		return priceInMicros;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}
}
