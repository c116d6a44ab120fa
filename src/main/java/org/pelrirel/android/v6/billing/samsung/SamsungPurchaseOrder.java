package org.pelrirel.android.v6.billing.samsung;

import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import org.pelrirel.android.v6.billing.PurchaseOrder;

/**
 * A paid Samsung purchase; its purchase id is what gets consumed.
 */
final class SamsungPurchaseOrder implements PurchaseOrder<PurchaseVo> {
    private final PurchaseVo purchase;

    SamsungPurchaseOrder(PurchaseVo purchase) {
        this.purchase = purchase;
    }

    @Override
    public PurchaseVo getPurchase() {
        return purchase;
    }
}
