/*
 * Builds the tab set for one member's armies screen: an army grid page is always present, a
 * trainings page is added only when the opening params flag it, and each page gets a text tab.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class ArmiesTabFragment extends BaseTabFragment {

	@Override
	public final TabAdapter doTutorialReward() {
		// Capacity two covers the largest case. The trainings page needs params to exist and
		// "allianceMemberHasTrainings" to be true, so without params the screen has a single tab.
		List<PageView<? extends Serializable, ? extends Controller>> pages = new ArrayList<>(2);
		pages.add(new ArmyGridFragment());
		if (params != null
				&& params.getBoolean("allianceMemberHasTrainings")) {
			pages.add(new AllianceMemberTrainingsView());
		}
		return new TabAdapter(pages) {
			@Override
			public final View createTabView(
					PageView<? extends Serializable, ? extends Controller> tab) {
				String title;
				// Any page that is not the grid gets the trainings title.
				if (tab instanceof ArmyGridFragment) {
					title = getStringSafely(R.string.alliance_members_armies_tab_armies);
				} else {
					title = getStringSafely(R.string.alliance_members_armies_tab_trainings);
				}
				return ArmiesTabFragment.this.createTextTab(title);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.alliance_members_armies_title);
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
