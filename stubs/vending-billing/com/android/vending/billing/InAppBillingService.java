// Stand-in for the store app's in-app billing service as the Play-style billing client
// (com.android.vending.billing) reaches it on a phone, which the build cannot use. Only the members
// the app calls. The store lists the products of its own data file (stubs/vending-billing/
// products.json, read from the working directory, where the start command and the tests run):
// details for the SKUs asked that it sells. Every purchase ends unpaid, as when the user leaves the
// store's payment screen; only a test's own call (payNextPurchase) makes the next purchase paid.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class InAppBillingService {

	/** The store's products, keyed by SKU. */
	static final String PRODUCTS = "stubs/vending-billing/products.json";

	/** Told how a purchase ended: the purchase when paid, null when not. */
	public interface PurchaseListener {
		void onPurchaseFinished(Purchase purchase);
	}

	private static boolean payNext;
	private static int orders;

	private final JsonObject products;

	private InAppBillingService(JsonObject products) {
		this.products = products;
	}

	/** The store's billing service; its product list is read anew on each bind. */
	public static InAppBillingService bind(Context context) {
		try (Reader in = new InputStreamReader(new FileInputStream(PRODUCTS), StandardCharsets.UTF_8)) {
			return new InAppBillingService(JsonParser.parseReader(in).getAsJsonObject());
		} catch (IOException e) {
			throw new IllegalStateException("the store has no product list " + PRODUCTS, e);
		}
	}

	/** The details of each SKU asked that the store sells; unknown SKUs are left out. */
	public List<SkuDetails> getSkuDetails(List<String> skus) {
		List<SkuDetails> found = new ArrayList<SkuDetails>();
		for (String sku : skus) {
			JsonObject product = products.getAsJsonObject(sku);
			if (product != null) {
				found.add(new SkuDetails(sku, product.get("price").getAsString(),
						product.get("priceMicros").getAsLong(), product.get("currencyCode").getAsString()));
			}
		}
		return found;
	}

	/** The store's payment screen for that SKU; the user leaves it without paying. */
	public void buy(Activity activity, String sku, PurchaseListener listener) {
		Purchase purchase = null;
		if (payNext && products.has(sku)) {
			payNext = false;
			purchase = new Purchase("order-" + (++orders), sku);
		}
		listener.onPurchaseFinished(purchase);
	}

	/** For tests only: the next purchase of a product the store sells is paid. */
	public static void payNextPurchase() {
		payNext = true;
	}
}
