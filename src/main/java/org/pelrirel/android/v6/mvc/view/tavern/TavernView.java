/*
 * A three-tab tavern screen: buy tickets, current tickets and old tickets, each tab a separate
 * page view. The tab adapter is built in doTutorialReward, and each tab's label is chosen by the
 * page's type.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class TavernView extends BaseTabFragment {

	@Override
	public TabAdapter doTutorialReward() {
		// The list order sets the tab order, with buy first, current second and old third.
		List<PageView<? extends Serializable, ? extends Controller>> mPageViewList = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(
				3);
		mPageViewList.add(new TavernBuyTicketsView());
		mPageViewList.add(new TavernCurrentTicketsView());
		mPageViewList.add(new TavernOldTicketsView());
		return new TabAdapter(mPageViewList) {
			@Override
			public View createTabView(
					PageView<? extends Serializable, ? extends Controller> page) {
				String title;
				if (page instanceof TavernBuyTicketsView) {
					title = getString(R.string.tavern_buy_tickets);
				} else if (page instanceof TavernCurrentTicketsView) {
					title = getString(R.string.tavern_current_tickets);
				} else {
					// Any page that is neither of the first two types gets the old-tickets label.
					title = getString(R.string.tavern_old_tickets);
				}
				return createTextTab(title);
			}			
		};
	}

	@Override
	public String getTitle() {
		return getString(R.string.tavern);
	}

	@Override
	protected boolean hasTitleBar() {
		// Returning false means this view asks for no title bar, even though getTitle supplies a
		// title.
		return false;
	}
}
