/*
 * Builds the market sell screen as three tabs, holding the wood, iron and stone sell pages in that
 * order. The tab adapter picks each tab's icon from the page's class and builds the tab through
 * createIconTab. The title comes from the market sell string, and the fragment shows no title bar
 * of its own.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class MarketSellTabFragment extends BaseTabFragment {

    @Override
    public final TabAdapter doTutorialReward() {
        List<PageView<? extends Serializable, ? extends Controller>> views = new ArrayList<>(3);
        views.add(new MarketSellWoodView());
        views.add(new MarketSellIronView());
        views.add(new MarketSellStoneView());
        return new TabAdapter(views) {
            @Override
            public final View createTabView(PageView<? extends Serializable,
                    ? extends Controller> view) {
                // A page of any other class leaves the icon at 0.
                int icon = 0;
                if (view instanceof MarketSellWoodView) {
                    icon = R.drawable.tab_market_wood;
                } else if (view instanceof MarketSellIronView) {
                    icon = R.drawable.tab_market_iron;
                } else if (view instanceof MarketSellStoneView) {
                    icon = R.drawable.tab_market_stone;
                }
                return MarketSellTabFragment.this.createIconTab(icon);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.market_sell);
    }

    /**
     * Subtitle changes are ignored on this screen.
     */
    public final void onSubtitleSet(String title) {
        //empty
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
