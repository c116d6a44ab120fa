/*
 * Configures the base festival page for gold and instant mode, and routes every start request to
 * the controller's small-instant calls.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;

import org.pelrirel.android.v6.custom.adapter.ExpiringItemList;
import org.pelrirel.android.v6.mvc.controller.festivals.FestivalController;
import org.kingdomsonline.android.cafebazaar.R;

public class SmallInstantFestivalView extends FestivalBaseView {

    @Override
    public final void onViewReady(View view) {
        title = getString(R.string.festivals_small_instant_festivals);
        currencyDrawable = R.drawable.img_res_gold;
        instant = Boolean.TRUE;
        // An adapter left from an earlier view is deactivated before the base setup runs.
        if (adapter != null) {
            ((ExpiringItemList) adapter).active = false;
        }
        super.onViewReady(view);
    }

    @Override
    public final void refreshContent() {
        // Every content refresh on this page first rebuilds the adapter and then lets the base
        // class recompute the footer. The gradual page skips the rebuild.
        refreshAdapter2();
        super.refreshContent();
    }

    @Override
    protected final void startAll() {
        // The adapter rebuild in super runs before the start-all request is sent.
        super.startAll();
        FestivalController controller = (FestivalController) this.controller;
        controller.createFestivalsService().startSmallInstantStartAll();
    }

    @Override
    protected final void startAllOnServer() {
        FestivalController controller = (FestivalController) this.controller;
        controller.startSmallInstant();
    }

    @Override
    protected final void startSingle(int provinceId, int price) {
        FestivalController controller = (FestivalController) this.controller;
        controller.createFestivalsService().startSmallInstantSingle(provinceId, price);
    }

    @Override
    public final void onExpired(Object data) {
        // When a row's timer expires, the page reloads through the controller only while it is
        // attached and visible.
        if (isAdded() && isVisible()) {
            FestivalController controller = (FestivalController) this.controller;
            controller.startSmallInstant();
        }
    }
}
