/*
 * Holds a cpOrderId and a uid that code in the same package can read; getPurchase always returns
 * null, so the order data exists only in these two fields.
 */
package org.pelrirel.android.v6.billing.xiaomi;

import org.pelrirel.android.v6.billing.PurchaseOrder;

public class XiaomiPurchaseOrder implements PurchaseOrder {
    /*package*/ String cpOrderId;
    /*package*/ String uid;

    public XiaomiPurchaseOrder(String cpOrderId, String uid) {
        this.cpOrderId = cpOrderId;
        this.uid = uid;
    }

    @Override
    public Object getPurchase() {
        return null;
    }
}
