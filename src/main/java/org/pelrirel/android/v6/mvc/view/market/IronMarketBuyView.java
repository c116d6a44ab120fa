/*
 * Buy tab that sets tabType to 2, choosing the iron icon and purchase type.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class IronMarketBuyView extends BaseMarketBuyView {
    @Override
    public final void onViewsCreated(View viewRoot) {
        tabType = 2;
        super.onViewsCreated(viewRoot);
    }
}
