/*
 * Sell page for resource type 2, which selects the iron icon; the type is set before the base
 * setup reads it.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MarketSellIronView extends MarketSellView {

    @Override
    public final void onViewReady(View view) {
        resourceType = 2;
        super.onViewReady(view);
    }
}
