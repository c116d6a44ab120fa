/*
 * Billing provider for the Xiaomi store, typed on PurchaseOrder and built with the fixed
 * constructor argument 22, where the other providers use a release-configuration value. Its
 * product query and purchase launch have empty bodies, so neither calls the listener it is given.
 */
package org.pelrirel.android.v6.billing.xiaomi;

import android.app.Activity;

import java.util.List;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.billing.PurchaseOrder;

/**
 * Provider for the Xiaomi store based app-billing.
 */
public final class XiaomiBillingProvider extends AbstractBillingManager<PurchaseOrder> {

    public XiaomiBillingProvider() {
        super(22);
    }

    @Override
    public void queryProducts2(List<String> skuList, boolean reload, BillingManager.ProductsListener listener) {
    }

    @Override
    public void launchPurchase(ProductDetails productDetails, String purchaseTransactionIdObject, Activity activity, int purchaseType, boolean reloadAsked, BillingManager.PurchaseListener listener) {
    }
}
