/*
 * Configures the base festival page for gold and gradual mode, and routes every start request to
 * the controller's small-gradual calls.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.festivals.FestivalController;
import org.kingdomsonline.android.cafebazaar.R;

public class SmallGradualFestivalView extends FestivalBaseView {

    @Override
    public final void onViewReady(View view) {
        // Currency and mode are set before super.onViewReady, so the base setup and later binds
        // see them.
        title = getString(R.string.festivals_small_gradual_festivals);
        currencyDrawable = R.drawable.img_res_gold;
        instant = Boolean.FALSE;
        super.onViewReady(view);
    }

    @Override
    protected final void startAll() {
        // The adapter rebuild in super runs before the start-all request is sent.
        super.startAll();
        FestivalController controller = (FestivalController) this.controller;
        controller.createFestivalsService().startSmallGradualStartAll();
    }

    @Override
    protected final void startAllOnServer() {
        // Called from the base updateTitle after the page returns from being covered.
        FestivalController controller = (FestivalController) this.controller;
        controller.startSmallGradual();
    }

    @Override
    protected final void startSingle(int provinceId, int price) {
        FestivalController controller = (FestivalController) this.controller;
        controller.createFestivalsService().startSmallGradualSingle(provinceId, price);
    }

    @Override
    public final void onExpired(Object data) {
        // When a row's timer expires, the page reloads through the controller only while it is
        // attached and visible.
        if (isAdded() && isVisible()) {
            FestivalController controller = (FestivalController) this.controller;
            controller.startSmallGradual();
        }
    }

}
