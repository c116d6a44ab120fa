/*
 * Supplies research labels to the base build screen view: the research title resource for every
 * item, whatever item is passed, and the start and cancel research button texts. The class is
 * abstract, so concrete subclasses supply the rest.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class ResearchFragment extends BaseBuildScreenView {
	/**
	 * Overrides BaseBuildScreenView.getItemPosition
	 */
	@Override
	protected final int getItemPosition(BuildScreenEntity.ItemsItem item) {
		return R.string.research;
	}

	/**
	 * Overrides BaseBuildScreenView.getStartButtonTextId
	 */
	@Override
	protected final int getStartButtonTextId() {
		return R.string.start_research;
	}

	/**
	 * Overrides BaseBuildScreenView.getCancelButtonTextId
	 */
	@Override
	protected final int getCancelButtonTextId() {
		return R.string.cancel_research;
	}
}
