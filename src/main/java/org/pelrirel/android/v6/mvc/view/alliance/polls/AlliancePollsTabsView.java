/*
 * Hosts the alliance poll screens as two tabs, the current poll first and the archive second.
 * doTutorialReward builds the page list and an adapter whose createTabView picks each tab's text
 * tab title.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class AlliancePollsTabsView extends BaseTabFragment {

	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> pages = new ArrayList<>();
		pages.add(new AlliancePollsCurrentView());
		pages.add(new AlliancePollsArchiveView());
		return new TabAdapter(pages){
			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
				String tabTitle = "";
				// Only the current-poll page is matched by type. Any other page, which here means
				// the archive, gets the archive title.
				if (page instanceof AlliancePollsCurrentView) {
					tabTitle = getStringSafely(R.string.alliance_polls_current_tab_title);
				} else {
					tabTitle = getStringSafely(R.string.alliance_polls_archive_tab_title);
				}
				return createTextTab(tabTitle);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.alliance_polls_title);
	}

	@Override
	protected boolean hasTitleBar() {
		// No title bar is shown for this screen.
		return false;
	}
}
