/*
 * Billing provider for the Naranya store built on AbstractBillingManager, registered under the
 * Naranya payment provider id from the release configuration. Initialization keeps a weak handle
 * on the context and then passes control to the base class. The product query and purchase launch
 * have empty bodies, so the listeners passed to them receive no callback.
 */
package org.pelrirel.android.v6.billing.naranya;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

/**
 * Provider for the Naranya store based app-billing.
 */
public final class NaranyaBillingProvider extends AbstractBillingManager {
    /**
     * Weak, so this provider does not keep the Context, which may be an Activity, reachable after
     * it is gone.
     */
    private WeakReference<Context> contextRef;

    public NaranyaBillingProvider() {
        super(ReleaseConfigurations.Store.NARANYA.paymentProviderId);
    }

    @Override
    public void init(Context context, BillingManager.InitListener listener) {
        this.contextRef = new WeakReference<Context>(context);
        super.init(context, listener);
    }

    @Override
    public void queryProducts2(List skuList, boolean reload, BillingManager.ProductsListener listener) {
    }

    @Override
    public void launchPurchase(ProductDetails productDetails, String param, Activity activity, int cafeUserData, boolean firstTry, BillingManager.PurchaseListener listener) {
    }
}
