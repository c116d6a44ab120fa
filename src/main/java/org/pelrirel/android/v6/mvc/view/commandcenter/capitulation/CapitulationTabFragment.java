/*
 * Hosts the capitulation section as two tabs, the capitulation page and its history, each labelled
 * by the type of its page.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class CapitulationTabFragment extends BaseTabFragment {
    @Override
    public final BaseTabFragment.TabAdapter doTutorialReward() {
        // The order of insertion sets the tab order: capitulate first, history second.
        List<PageView<? extends Serializable, ?
                extends Controller>> litems = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(2);
        litems.add(new CapitulationView());
        litems.add(new CapitulationHistoryFragment());
        TabAdapter adapter = new TabAdapter(litems) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> items) {
                String localCapitulation = null;
                String localHistory = null;
                if (items instanceof CapitulationView) {
                    localCapitulation = getStringSafely(R.string.capitulate);
                }
                if (items instanceof CapitulationHistoryFragment) {
                    localHistory = getStringSafely(R.string.history);
                }
                // A page of neither type leaves both strings null, so the tab is created with a
                // null label.
                return createTextTab(localCapitulation == null ? localHistory : localCapitulation);
            }
        };
        return adapter;
    }

    @Override
    public final String getTitle() {
        // The section title shown for this tab container.
        return getStringSafely(R.string.capitulation);
    }
}
