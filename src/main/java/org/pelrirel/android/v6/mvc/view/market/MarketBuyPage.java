/*
 * Buy page with three tabs, wood, iron and stone, each a BaseMarketBuyView subclass.
 * doTutorialReward builds the tab adapter for them and picks each tab's icon by its class. The
 * page shows no title bar.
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

public class MarketBuyPage extends BaseTabFragment {

    @Override
    public final String getTitle() {
        return getString(R.string.buy);
    }

    public final void onMessage(String s) {
    }

    @Override
    public final TabAdapter doTutorialReward() {
        List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(
                3);
        tabs.add(new WoodMarketBuyView());
        tabs.add(new IronMarketBuyView());
        tabs.add(new StoneMarketBuyView());
        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(
                    PageView<? extends Serializable, ? extends Controller> tab) {
                // Starts at 0 and is replaced by whichever class check matches; the three classes
                // are separate subclasses, so at most one check matches.
                int icon = 0;
                if (tab instanceof WoodMarketBuyView) {
                    icon = R.drawable.tab_market_wood;
                }
                if (tab instanceof IronMarketBuyView) {
                    icon = R.drawable.tab_market_iron;
                }
                if (tab instanceof StoneMarketBuyView) {
                    icon = R.drawable.tab_market_stone;
                }
                return createIconTab(icon);
            }
        };
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
