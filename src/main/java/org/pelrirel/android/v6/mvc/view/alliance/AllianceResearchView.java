/*
 * Configures the shared build screen for alliance research: the title and the start and cancel
 * labels come from string resources, getCategory is fixed at 8, and getItemPosition returns
 * R.string.research for every item.
 */
package org.pelrirel.android.v6.mvc.view.alliance;

import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildScreenView;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceResearchView extends BaseBuildScreenView {

	@Override
	public final String getTitle() {
		return getString(R.string.my_alliance_researches);
	}

	@Override
	public final int getItemPosition(BuildScreenEntity.ItemsItem item) {
		return R.string.research;
	}

	@Override
	public final int getCategory() {
		return 8;
	}

	@Override
	public final int getStartButtonTextId() {
		return R.string.start_research;
	}

	@Override
	public final int getCancelButtonTextId() {
		return R.string.cancel_research;
	}
}
