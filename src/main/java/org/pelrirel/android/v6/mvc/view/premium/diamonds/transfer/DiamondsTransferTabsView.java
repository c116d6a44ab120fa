/*
 * Builds a two-tab screen holding the get tab and then the send tab for diamond transfers, and
 * labels each tab by checking the type of its page.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class DiamondsTransferTabsView extends BaseTabFragment {
	/**
	 * The list order sets the tab order, get first and send second.
	 */
	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<?, ?>> tabs = new ArrayList<>(2);

		tabs.add(new DiamondsTransferGetView());
		tabs.add(new DiamondsTransferSendView());

		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
				String title;
				if (page instanceof DiamondsTransferGetView) {
					title = getString(R.string.premium_diamonds_transfer_get_tab_title);
				} else {
					title = getString(R.string.premium_diamonds_transfer_send_tab_title);
				}
				return createTextTab(title);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getString(R.string.premium_diamonds_transfer_title);
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
