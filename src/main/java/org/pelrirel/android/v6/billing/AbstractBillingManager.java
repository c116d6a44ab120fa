package org.pelrirel.android.v6.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

/**
 * The flow shared by the store providers. A provider queries its store in queryProducts2 and
 * starts the store's payment in launchPurchase; a paid order goes through verifyPurchase, where
 * the server decides whether the purchase counts. Without a store, no product is found and no
 * purchase is paid.
 */
public abstract class AbstractBillingManager<P extends PurchaseOrder> implements BillingManager {

	private static final Pattern AMOUNT = Pattern.compile("\\d+(?:[.,]\\d+)*");

	protected final int paymentProviderId;
	private boolean ready;
	private final Map<String, ProductDetails> products = new HashMap<String, ProductDetails>();

	public AbstractBillingManager(int paymentProviderId) {
		this.paymentProviderId = paymentProviderId;
	}

	@Override
	public void init(Context context, InitListener listener) {
		ready = true;
		if (listener != null) {
			listener.onInitialized();
		}
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public final void queryProducts(List<String> skus, boolean reload, final ProductsListener listener) {
		// The products found are kept, so purchase can find the details of a sku.
		queryProducts2(skus, reload, new ProductsListener() {
			@Override
			public void onProductsLoaded(Map<String, ProductDetails> loaded) {
				products.putAll(loaded);
				listener.onProductsLoaded(loaded);
			}

			@Override
			public void onError(String message) {
				listener.onError(message);
			}

			@Override
			public void onFailure(String message) {
				listener.onFailure(message);
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		});
	}

	/**
	 * Asks the store for the given skus. Without a store, none is found.
	 */
	public void queryProducts2(List<String> skus, boolean reload, ProductsListener listener) {
		listener.onProductsLoaded(new HashMap<String, ProductDetails>());
	}

	@Override
	public final void purchase(String sku, String intentionId, Activity activity, PurchaseListener listener) {
		ProductDetails productDetails = products.get(sku);
		if (productDetails == null) {
			listener.onFailure("Unknown product " + sku);
			return;
		}
		launchPurchase(productDetails, intentionId, activity, 0, false, listener);
	}

	/**
	 * Starts the store's payment. Without a store nothing is paid.
	 */
	public void launchPurchase(ProductDetails productDetails, String purchaseTransactionId, Activity activity,
			int purchaseType, boolean reloadAsked, PurchaseListener listener) {
		listener.onCancel2();
	}

	/**
	 * Sends a paid order to the server (sendPurchase); only a purchase the server accepts, or has
	 * already given, reaches onSuccess. With consume set, the order is consumed first.
	 */
	protected void verifyPurchase(final P purchaseOrder, final boolean consume, final PurchaseListener listener) {
		PremiumMainAsyncService service = AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class,
				new AbstractAsyncServiceCallback(null) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						BillingStatusEntity.StatusCode status = result instanceof BillingStatusEntity
								? ((BillingStatusEntity) result).statusCode : null;
						if (status == BillingStatusEntity.StatusCode.STATUS_OK
								|| status == BillingStatusEntity.StatusCode.STATUS_ALREADY_GIVEN) {
							if (consume) {
								consume(purchaseOrder, listener, false);
							}
							listener.onSuccess();
						} else {
							listener.onFailure(String.valueOf(status));
						}
					}

					@Override
					public void onServiceCallFailed() {
						listener.onFailure("sendPurchase failed");
					}
				});
		service.sendPurchase(paymentProviderId, purchaseOrder);
	}

	@Override
	public void consume(PurchaseOrder purchaseOrder, FailureListener listener, boolean fromCloud) {
		// The store providers consume at their store; nothing is kept here.
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Closes the manager; init must run again before the next query. A given listener is told
	 * through onCancel.
	 */
	@Override
	public void dispose(FailureListener listener) {
		ready = false;
		products.clear();
		if (listener != null) {
			listener.onCancel();
		}
	}

	/**
	 * The currency and amount of the store's formatted price: "USD 2.99" gives USD and 2.99,
	 * "2,99 €" gives € and 2.99. Null when there is no price or no amount in it.
	 */
	public static PremiumMainAsyncService.RealPrice getRealPrice(ProductDetails productDetails) {
		String price = productDetails == null ? null : productDetails.getType();
		if (price == null) {
			return null;
		}
		Matcher matcher = AMOUNT.matcher(price);
		if (!matcher.find()) {
			return null;
		}
		String amount = matcher.group();
		int lastSeparator = Math.max(amount.lastIndexOf('.'), amount.lastIndexOf(','));
		// A separator followed by exactly three digits groups thousands; otherwise it is decimal.
		if (lastSeparator >= 0 && amount.length() - lastSeparator - 1 != 3) {
			amount = amount.substring(0, lastSeparator).replaceAll("[.,]", "") + "."
					+ amount.substring(lastSeparator + 1);
		} else {
			amount = amount.replaceAll("[.,]", "");
		}
		PremiumMainAsyncService.RealPrice realPrice = new PremiumMainAsyncService.RealPrice();
		realPrice.currency = (price.substring(0, matcher.start()) + price.substring(matcher.end())).trim();
		realPrice.value = Double.parseDouble(amount);
		return realPrice;
	}
}
