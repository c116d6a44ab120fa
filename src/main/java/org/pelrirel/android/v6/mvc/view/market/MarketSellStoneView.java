/*
 * Sell page for resource type 3, which selects the stone icon; the type is set before the base
 * setup reads it.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MarketSellStoneView extends MarketSellView {

    @Override
    public final void onViewReady(View view) {
        resourceType = 3;
        super.onViewReady(view);
    }
}
