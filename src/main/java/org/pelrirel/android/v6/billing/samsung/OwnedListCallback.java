/*
 * Receives the Samsung store's list of owned items after a product-details query and turns the
 * details into a product map for a BillingManager.ProductsListener. When owned purchases exist,
 * their ids are joined into one comma-separated string and consumed in a single request, and the
 * product map is built only after that consume reply arrives. With nothing owned, the map is built
 * at once. The products list comes from SamsungBillingProvider's earlier details query, and the
 * consume goes through that provider's shared iapHelper.
 */
package org.pelrirel.android.v6.billing.samsung;

import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;

final class OwnedListCallback implements OnGetOwnedListListener {
    final SamsungBillingProvider provider;
    final BillingManager.ProductsListener listener;
    /**
     * Raw list from the details query; each non-null element is read as a ProductVo when the map
     * is built.
     */
    final ArrayList products;

    OwnedListCallback(SamsungBillingProvider provider, BillingManager.ProductsListener listener, ArrayList products) {
        this.provider = provider;
        this.listener = listener;
        this.products = products;
    }

    @Override
    public void onGetOwnedProducts(ErrorVo errorVo, ArrayList<OwnedProductVo> ownedProductVoList) {
        // A reply counts as a failure only when it has both a non-zero code and a message; any
        // other reply goes on to the owned list.
        if (errorVo != null && errorVo.getErrorCode() != 0 && errorVo.getErrorString() != null) {
            listener.onFailure(errorVo.getErrorString());
        } else if (!ownedProductVoList.isEmpty()) {
            StringBuilder purchaseIds = new StringBuilder();
            for (OwnedProductVo ownedProductVo : ownedProductVoList) {
                purchaseIds.append(ownedProductVo.getPurchaseId()).append(", ");
            }
            // Drops the trailing separator, so ids p1 and p2 give "p1, p2, " and then "p1, p2".
            // The list is non-empty in this branch, so the builder holds at least two characters.
            purchaseIds.delete(purchaseIds.length() - 2, purchaseIds.length());
            provider.iapHelper.consumePurchasedItems(purchaseIds.toString(), new OnConsumePurchasedItemsListener() {
                @Override
                public void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> consumeVoList) {
                    // The consume reply leads to two listener calls in turn: first onFailure or
                    // onCancel, chosen by the error code, then onError when any error message is
                    // present, or else onProductsLoaded.
                    if (errorVo != null && errorVo.getErrorString() != null && errorVo.getErrorCode() != 0) {
                        listener.onFailure(errorVo.getErrorString());
                    } else {
                        listener.onCancel();
                    }
                    if (errorVo != null && errorVo.getErrorString() != null && !errorVo.getErrorString().isEmpty()) {
                        listener.onError(errorVo.getErrorString());
                    } else {
                        // Keyed by item id, so when two products share an id only the later one
                        // stays in the map.
                        Map<String, ProductDetails> infos = new HashMap<>();
                        if (products != null && !products.isEmpty()) {
                            ArrayList<ProductVo> productList = products;
                            for (ProductVo product : productList) {
                                if (product != null) {
                                    SamsungProductInfo info = new SamsungProductInfo(provider, product);
                                    infos.put(product.getItemId(), info);
                                }
                            }
                        }
                        listener.onProductsLoaded(infos);
                    }
                }
            });
        } else if (errorVo != null && errorVo.getErrorString() != null && !errorVo.getErrorString().isEmpty()) {
            listener.onError(errorVo.getErrorString());
        } else {
            // Nothing owned and no error message, so the map is delivered without any consume
            // request.
            Map<String, ProductDetails> infos = new HashMap<>();
            if (products != null && !products.isEmpty()) {
                ArrayList<ProductVo> productList = products;
                for (ProductVo product : productList) {
                    if (product != null) {
                        SamsungProductInfo info = new SamsungProductInfo(provider, product);
                        infos.put(product.getItemId(), info);
                    }
                }
            }
            listener.onProductsLoaded(infos);
        }
    }
}
