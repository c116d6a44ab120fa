/*
 * Hosts the alliance treasury screen as two tabs: the donate page first and the all-donations list
 * second, under the treasury title string. The TabAdapter labels each tab by checking whether its
 * page is an AllianceDonateView.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceTreasuryTabs extends BaseTabFragment {

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.alliance_treasury_title);
	}

	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>();
		tabs.add(new AllianceDonateView());
		tabs.add(new AllianceAllDonationsView());

		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> pageView) {
				// Any page that is not an AllianceDonateView gets the all-donations tab title.
				String text = pageView instanceof AllianceDonateView ?
						getStringSafely(R.string.alliance_treasury_donate_tab_title) :
						getStringSafely(R.string.alliance_treasury_all_donations_tab_title);
				return createTextTab(text);
			}
		};
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
