package org.pelrirel.android.v6.billing;

/**
 * A product as the store lists it. getType is the store's formatted price, e.g. "USD 2.99".
 */
public interface ProductDetails {
	String getSku();

	String getType();
}
