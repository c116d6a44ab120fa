package org.pelrirel.android.v6.billing;

/**
 * A store's record of one purchase, sent to the server with sendPurchase for verification.
 *
 * @param <T> the store's own purchase type
 */
public interface PurchaseOrder<T> {
	T getPurchase();
}
