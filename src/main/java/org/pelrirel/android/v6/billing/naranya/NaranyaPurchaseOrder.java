/*
 * Purchase order whose getPurchase always returns an empty string.
 */
package org.pelrirel.android.v6.billing.naranya;

import org.pelrirel.android.v6.billing.PurchaseOrder;

class NaranyaPurchaseOrder implements PurchaseOrder<String> {
    @Override
    public String getPurchase() {
        return "";
    }
}
