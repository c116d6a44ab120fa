package org.pelrirel.android.v6.billing;

import org.pelrirel.android.v6.billing.google.GoogleBillingProvider;
import org.pelrirel.android.v6.billing.naranya.NaranyaBillingProvider;
import org.pelrirel.android.v6.billing.samsung.SamsungBillingProvider;
import org.pelrirel.android.v6.billing.xiaomi.XiaomiBillingProvider;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

/**
 * Picks the billing provider of a store's paymentProviderId. A store without a provider here
 * gets the base flow, which finds no products and is never paid.
 */
public final class BillingManagerFactory {

	public static BillingManager create(int paymentProviderId) {
		if (paymentProviderId == ReleaseConfigurations.Store.SAMSUNG.paymentProviderId) {
			return new SamsungBillingProvider();
		}
		if (paymentProviderId == ReleaseConfigurations.Store.NARANYA.paymentProviderId) {
			return new NaranyaBillingProvider();
		}
		if (paymentProviderId == ReleaseConfigurations.Store.XIAOMI.paymentProviderId) {
			return new XiaomiBillingProvider();
		}
		if (paymentProviderId == ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR.paymentProviderId) {
			return new GoogleBillingProvider(paymentProviderId);
		}
		return new AbstractBillingManager<PurchaseOrder>(paymentProviderId) {
		};
	}
}
