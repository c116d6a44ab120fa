/*
 * Builds the market's merchant tabs. doTutorialReward creates the wood, iron and stone merchant
 * pages in that order. It returns an adapter whose tab views show a matching icon for each page.
 * The title comes from the market_merchant string, and no title bar is used.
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

public class MarketTabsView extends BaseTabFragment {
	@Override
	public final BaseTabFragment.TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> pages =
                new ArrayList<PageView<? extends Serializable, ? extends Controller>>(3);

		pages.add(new WoodMerchantView());
		pages.add(new IronMerchantView());
		pages.add(new StoneMerchantView());

		return new TabAdapter(pages) {
			@Override
			public View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
				// A page that matches none of the three checks gets icon 0, so its tab has no
				// drawable.
				int icon = 0;
				if (page instanceof WoodMerchantView) {
					icon = R.drawable.tab_market_wood;
				}
				if (page instanceof IronMerchantView) {
					icon = R.drawable.tab_market_iron;
				}
				if (page instanceof StoneMerchantView) {
					icon = R.drawable.tab_market_stone;
				}

                return createIconTab(icon);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.market_merchant);
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
