package org.pelrirel.android.v6.billing.google;

import android.app.Activity;
import android.content.Context;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.Purchase;
import com.android.vending.billing.SkuDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.tracking.AppLovinTracker;

/**
 * Billing provider for the stores that sell through the Play-style in-app billing service of
 * their store app. A paid purchase goes to the server as a GooglePurchaseOrder with the price the
 * store showed; a purchase the user leaves unpaid ends in onCancel2.
 */
public final class GoogleBillingProvider extends AbstractBillingManager<GooglePurchaseOrder> {

	private InAppBillingService billingService;

	public GoogleBillingProvider(int paymentProviderId) {
		super(paymentProviderId);
	}

	@Override
	public void init(Context context, BillingManager.InitListener listener) {
		billingService = InAppBillingService.bind(context);
		super.init(context, listener);
	}

	@Override
	public void queryProducts2(List<String> skus, boolean reload, BillingManager.ProductsListener listener) {
		Map<String, ProductDetails> products = new HashMap<String, ProductDetails>();
		for (SkuDetails details : billingService.getSkuDetails(skus)) {
			products.put(details.getSku(), new StoreProduct(details));
		}
		listener.onProductsLoaded(products);
	}

	@Override
	public void launchPurchase(ProductDetails productDetails, String purchaseTransactionId, Activity activity,
			int purchaseType, boolean reloadAsked, final BillingManager.PurchaseListener listener) {
		final SkuDetails details = ((StoreProduct) productDetails).details;
		billingService.buy(activity, details.getSku(), new InAppBillingService.PurchaseListener() {
			@Override
			public void onPurchaseFinished(Purchase purchase) {
				if (purchase == null) {
					listener.onCancel2();
					return;
				}
				GooglePurchaseOrder order = new GooglePurchaseOrder(purchase, details.getPriceMicros(),
						details.getCurrencyCode());
				AppLovinTracker.trackPurchase(order);
				verifyPurchase(order, true, listener);
			}
		});
	}

	/**
	 * A product of the store's list; getType is its price as the store shows it.
	 */
	static final class StoreProduct implements ProductDetails {
		final SkuDetails details;

		StoreProduct(SkuDetails details) {
			this.details = details;
		}

		@Override
		public String getSku() {
			return details.getSku();
		}

		@Override
		public String getType() {
			return details.getPrice();
		}
	}
}
