/*
 * Billing provider for the Samsung store that wraps the Samsung IAP helper. init must run first,
 * because it creates the helper and sets production mode, and every other method goes through that
 * helper. A product query fetches details for the requested ids and, when reload is set, hands
 * them to OwnedListCallback, which consumes owned items and then reports the products. A purchase
 * goes through startPayment, and a payment without an error is passed to the inherited
 * verifyPurchase. consume sends the consume request and then continues in the base class.
 */
package org.pelrirel.android.v6.billing.samsung;

import android.app.Activity;
import android.content.Context;

import com.samsung.android.sdk.iap.lib.helper.HelperDefine;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.billing.PurchaseOrder;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class SamsungBillingProvider extends AbstractBillingManager {

    /**
     * Null until init runs; package-visible so OwnedListCallback can send consume requests through
     * the same helper.
     */
    IapHelper iapHelper;

    public SamsungBillingProvider() {
        super(ReleaseConfigurations.Store.SAMSUNG.paymentProviderId);
    }

    @Override
    public void init(Context context, BillingManager.InitListener listener) {
        iapHelper = IapHelper.getInstance(context);
        iapHelper.setOperationMode(HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION);
        super.init(context, listener);
    }

    @Override
    public void queryProducts2(List productNames, final boolean reload, final BillingManager.ProductsListener listener) {
        // A null list returns at once and the listener is not called.
        if (productNames == null) {
            return;
        }
        StringBuilder itemIDs = new StringBuilder();
        for (String name : (List<String>) productNames) {
            itemIDs.append(name).append(", ");
        }
        // Removes the trailing separator, so names a and b give "a, b". The list needs at least
        // one name: with none, the delete would start at -2 and StringBuilder throws
        // StringIndexOutOfBoundsException.
        itemIDs.delete(itemIDs.length() - 2, itemIDs.length());
        iapHelper.getProductsDetails(itemIDs.toString(), new OnGetProductsDetailsListener() {
            @Override
            public void onGetProducts(ErrorVo errorVo, ArrayList<ProductVo> products) {
                // Without reload, the returned details are dropped and the listener receives no
                // callback.
                if (reload) {
                    iapHelper.getOwnedList("item", new OwnedListCallback(SamsungBillingProvider.this, listener, products));
                }
            }
        });
    }

    @Override
    public void launchPurchase(ProductDetails productDetails, String purchaseTransactionIdObject, Activity activity, int purchaseType, boolean reloadAsked, final BillingManager.PurchaseListener listener) {
        iapHelper.startPayment(productDetails.getSku(), purchaseTransactionIdObject, true, new OnPaymentListener() {
            @Override
            public void onPayment(ErrorVo errorVo, PurchaseVo purchaseVo) {
                // Only a reply with a non-zero code and a message is reported as an error; every
                // other reply goes to verification.
                if (errorVo != null && errorVo.getErrorCode() != 0 && errorVo.getErrorString() != null) {
                    listener.onError(errorVo.getErrorString());
                } else {
                    verifyPurchase(new SamsungPurchaseOrder(purchaseVo), true, listener);
                }
            }
        });
    }

    @Override
    public void consume(PurchaseOrder purchaseOrder, final BillingManager.FailureListener listener, boolean fromCloud) {
        // The cast means an order of any type other than SamsungPurchaseOrder throws
        // ClassCastException here.
        SamsungPurchaseOrder samsungPurchaseOrder = (SamsungPurchaseOrder) purchaseOrder;
        iapHelper.consumePurchasedItems(samsungPurchaseOrder.getPurchase().getPurchaseId(), new OnConsumePurchasedItemsListener() {
            @Override
            public void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> consumeVoList) {
                // A consume reply with a non-zero code and a message goes to onFailure; every
                // other reply is reported as onCancel.
                if (errorVo != null && errorVo.getErrorString() != null && errorVo.getErrorCode() != 0) {
                    listener.onFailure(errorVo.getErrorString());
                } else {
                    listener.onCancel();
                }
            }
        });
        // Runs right after the request is sent, without waiting for the store's consume reply.
        super.consume(purchaseOrder, listener, fromCloud);
    }
}
