/*
 * Throne hall evolution screen as a tab container: it builds four chart tabs, economic, military,
 * trade and miscellaneous, each a subclass of EvolutionChartView, and labels each tab with a
 * localised title. It shows no title bar of its own.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class ThroneHallEvolutionFragment extends BaseTabFragment {

    /**
     * Builds the tab adapter; the order pages are added sets the tab order, and each title is
     * picked by the page's class, so a page with no matching branch would get a tab with a null
     * title.
     */
    @Override
    public TabAdapter doTutorialReward() {
        List<PageView<?, ?>> pages = new ArrayList<>(4);
        pages.add(new EconomicEvolutionView());
        pages.add(new MilitaryEvolutionView());
        pages.add(new TradeEvolutionView());
        pages.add(new MiscEvolutionView());
        return new TabAdapter(pages) {
            @Override
            public View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
                String title = null;
                if (page instanceof EconomicEvolutionView) {
                    title = getStringSafely(R.string.evolution_economic_tab_title);
                } else if (page instanceof MilitaryEvolutionView) {
                    title = getStringSafely(R.string.evolution_military_tab_title);
                } else if (page instanceof TradeEvolutionView) {
                    title = getStringSafely(R.string.evolution_trade_tab_title);
                } else if (page instanceof MiscEvolutionView) {
                    title = getStringSafely(R.string.evolution_other_tab_title);
                }
                return createTextTab(title);
            }
        };
    }

    @Override
    public void onResult(int requestCode, Serializable result) {
        // A null result is replaced by the current model, so the tabs keep their data rather than
        // receiving null.
        super.onResult(requestCode, result == null ? model : result);
    }

    @Override
    public String getTitle() {
        return getStringSafely(R.string.evolution);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
