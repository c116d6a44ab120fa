/*
 * Hosts the bookmark screen as a two-tab fragment with a personal page and a shared page, each
 * labelled with a text tab. When loaded data is a personal bookmarks entity, it becomes the
 * fragment's model, and its alliance flag decides whether the tab bar and its container are shown.
 * Without alliance membership there is no tab strip for switching pages.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class BookmarksView extends BaseTabFragment {
	@Override
	public final TabAdapter doTutorialReward() {
		// The list order fixes the tab order: personal first, shared second.
		List<PageView<? extends Serializable, ? extends Controller>> tabViews = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(
				2);
		tabViews.add(new PersonalBookmarksView());
		tabViews.add(new SharedBookmarksView());
		return new TabAdapter(tabViews) {
			@Override
			public final View createTabView(
					PageView<? extends Serializable, ? extends Controller> tabView) {
				String title;
				// Any page that is not the personal one gets the shared title, so a further page
				// added to the list would also be labelled as shared.
				if (tabView instanceof PersonalBookmarksView) {
					title = getString(R.string.personal_bookmarks_tab);
				} else {
					title = getString(R.string.shared_bookmarks_tab);
				}
				return createTextTab(title);
			}
		};
	}

	@Override
	public final void onDataLoaded(Serializable model) {
		super.onDataLoaded(model);
		// Other model types go only to the base class, and the tab bar keeps its current
		// visibility.
		if (model == null || !(model instanceof PersonalBookmarksEntity)) {
			return;
		}
		this.model = (PersonalBookmarksEntity) model;
		// Hidden by default; for example, isInAlliance false sets GONE on both the bar and its
		// container.
		int visibility = View.GONE;
		if (((PersonalBookmarksEntity) this.model).isInAlliance) {
			visibility = View.VISIBLE;
		}
		tabBar.setVisibility(visibility);
		tabBarContainer.setVisibility(visibility);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.bookmarks);
	}
}
