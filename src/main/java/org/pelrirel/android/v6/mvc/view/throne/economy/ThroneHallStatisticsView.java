/*
 * Hosts two tabs of economy statistics: the current holding page and the whole-empire page. Both
 * pages are created anew each time doTutorialReward builds the adapter. Each tab's label is chosen
 * from its page's type.
 */
package org.pelrirel.android.v6.mvc.view.throne.economy;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class ThroneHallStatisticsView extends BaseTabFragment {

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.statistics);
    }

    @Override
    public final TabAdapter doTutorialReward() {
        List<PageView<? extends Serializable, ? extends Controller>> pages = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(
                2);
        pages.add(new ThroneHallHoldingView());
        pages.add(new WholeEmpireEconomyView());
        return new TabAdapter(pages) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
                String title;
                // Any page other than the holding view is labelled all, and here that is only
                // WholeEmpireEconomyView.
                if (page instanceof ThroneHallHoldingView) {
                    title = getStringSafely(R.string.current);
                } else {
                    title = getStringSafely(R.string.all);
                }
                return createTextTab(title);
            }
        };
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
