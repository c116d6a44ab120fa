/*
 * Same local tab switching as the category tabs, but for TechCalcTabsFragment: no request is made
 * and each ServiceCallback gets a null result.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase.ServiceCallback;
import org.pelrirel.android.v6.mvc.view.technologyTree.calculator.TechCalcTabsFragment;

public final class TechTreeResearchTabController extends
		ViewControllerBase<TechCalcTabsFragment> {

	public TechTreeResearchTabController() {
		super(TechCalcTabsFragment.class);
	}

	@Override
	public void loadTab(int targetIndex) {
		// Indexes outside 0 and 1 are ignored.
		switch (targetIndex) {
		case 0:
			new ServiceCallback(0).onServiceResult(null);
			break;
		case 1:
			new ServiceCallback(1).onServiceResult(null);
		}
	}
}
