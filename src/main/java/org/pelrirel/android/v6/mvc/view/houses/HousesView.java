/*
 * Builds the tabbed houses screen on BaseTabFragment. doTutorialReward supplies the tab pages and
 * an adapter that labels each tab, and getTitle supplies the screen title. onResult asks the
 * controller to reload whichever tab is selected. The second tab is added only when PelriRelV6App
 * reports multiple personal holdings.
 */
package org.pelrirel.android.v6.mvc.view.houses;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class HousesView extends BaseTabFragment {

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
    }

    @Override
    public final TabAdapter doTutorialReward() {
        // Capacity 2 is the most pages this method can add: the current view and, when allowed,
        // the empire view.
        List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(
                2);
        tabs.add(new HousesCurrentView());
        if (PelriRelV6App.hasMultiplePersonalHoldings())
        tabs.add(new HousesEmpireView());
        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(
                    PageView<? extends Serializable, ? extends Controller> page) {
                // Any page that is not a HousesCurrentView gets the empire label, so a new tab
                // type added to the list would also be labelled empire unless this test changes.
                String name = (page instanceof HousesCurrentView) ? getStringSafely(R.string.houses_tab_current)
                        : getStringSafely(R.string.empire);
                return createTextTab(name);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.houses_name);
    }

    /**
     * Has the controller load the selected tab again after the base class handles the result.
     * The controller must be a ViewControllerBase, or the cast throws ClassCastException.
     */
    @Override
    public final void onResult(Bundle data) {
        super.onResult(data);
        ((ViewControllerBase) controller).loadTab(selectedTab);
    }

    @Override
    public final boolean hasTitleBar() {
        return true;
    }
}
