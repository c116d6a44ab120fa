/*
 * Buy tab that sets tabType to 3, choosing the stone icon and purchase type.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class StoneMarketBuyView extends BaseMarketBuyView {
    @Override
    public final void onViewsCreated(View viewRoot) {
        tabType = 3;
        super.onViewsCreated(viewRoot);
    }
}
