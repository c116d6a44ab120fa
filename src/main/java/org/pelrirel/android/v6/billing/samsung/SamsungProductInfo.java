/*
 * Adapts a Samsung ProductVo to ProductDetails: the SKU is the item id, and getType returns the
 * item's formatted price string. The provider reference is stored but not read here.
 */
package org.pelrirel.android.v6.billing.samsung;

import com.samsung.android.sdk.iap.lib.vo.ProductVo;

import org.pelrirel.android.v6.billing.ProductDetails;

final class SamsungProductInfo implements ProductDetails {
    final ProductVo productVo;

    final SamsungBillingProvider provider;

    SamsungProductInfo(SamsungBillingProvider provider, ProductVo productVo) {
        this.provider = provider;
        this.productVo = productVo;
    }

    @Override
    public String getSku() {
        return productVo.getItemId();
    }

    @Override
    public String getType() {
        return productVo.getItemPriceString();
    }
}
