package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MarketSellWoodView extends MarketSellView {

    @Override
    public final void onViewReady(View view) {
        // Set before super.onViewReady, which picks the wood icon from it.
        resourceType = 1;
        super.onViewReady(view);
    }
}
