/*
 * Buy tab that sets tabType to 1, choosing the wood icon and purchase type.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class WoodMarketBuyView extends BaseMarketBuyView {
    @Override
    public final void onViewsCreated(View viewRoot) {
        tabType = 1;
        super.onViewsCreated(viewRoot);
    }
}
