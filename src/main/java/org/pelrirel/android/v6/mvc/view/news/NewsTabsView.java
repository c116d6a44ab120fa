/*
 * Builds the news screen's two tabs, current news first and archive second, and supplies their tab
 * headers. Both pages receive the same params reference, and the current-news page reads its
 * hasNews flag from it.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class NewsTabsView extends BaseTabFragment {

	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> tabPages = new ArrayList<>();
		NewsCurrentListView newsCurrentTab = new NewsCurrentListView();
		newsCurrentTab.params = params;
		tabPages.add(newsCurrentTab);
		NewsArchiveListView newsArchiveTab = new NewsArchiveListView();
		newsArchiveTab.params = params;
		tabPages.add(newsArchiveTab);
		return new TabAdapter(tabPages) {
			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> tabPageView) {
				String tabName;
				// Only the current-news page gets its own label. Every other page falls into the
				// archive branch, which here means the archive page.
				if (tabPageView instanceof NewsCurrentListView) {
					tabName = NewsTabsView.this.getStringSafely(R.string.news_current_tab_title);
				} else {
					tabName = NewsTabsView.this.getStringSafely(R.string.news_archive_tab_title);
				}
				return NewsTabsView.this.createTextTab(tabName);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.news_title);
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
