/*
 * Shows a two-tab shop screen, a hot-offers shop and a regular shop, under the imperial shop title
 * and with no title bar. The loading indicator is hidden each time a pending model has been
 * applied.
 */
package org.pelrirel.android.v6.mvc.view.itemdialog;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;
import org.kingdomsonline.android.cafebazaar.R;

@ViewForked(BlackMarketTabHost.class)
public class HotOffersView extends BaseTabFragment {


	@Override
	public final TabAdapter doTutorialReward() {
		// The order of the pages sets the order of the tabs: the hot shop is the first tab and the
		// regular shop is the second.
		List<PageView<? extends Serializable, ? extends Controller>> pages = new ArrayList<>();
        pages.add(new HotShopView());
        pages.add(new RegularShopView());
        
        return new TabAdapter(pages) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> pageView) {
                String title;
				// Any page that is not a HotShopView gets the regular-offers label, so a third
				// page added above would also be labelled as regular offers.
				if (pageView instanceof HotShopView) {
					title = HotOffersView.this.getString(R.string.hot_offers);
				} else {
					title = HotOffersView.this.getString(R.string.regular_offers);
				}
                return HotOffersView.this.createTextTab(title);
            }
        };
	}

	@Override
	public final void applyPendingModel() {
		// The base class applies the model first, and the indicator is hidden only after that.
		super.applyPendingModel();
		hideLoadingIndicator();
	}

	@Override
	public final String getTitle() {
		return getString(R.string.imperial_shop);
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
