/*
 * Starts the data load for one tab of MoveArmyTabsView, chosen by index: 0 loads current, 1
 * holdings, 2 armies. Each load uses a newly built service and a ServiceCallback given the same
 * index. These indexes match the arg_selected_tab values that the holdings and armies controllers
 * put.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter3;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyArmiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyHoldingsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabsView;

public final class MoveArmyTabController extends ViewControllerBase<MoveArmyTabsView> {

	public MoveArmyTabController() {
		super(MoveArmyTabsView.class);
	}

	// Loads the data of the tab at the given index
	@Override
	public final void loadTab(int tabIndex) {
		// The switch has no default branch, so any index other than 0, 1 or 2 starts no load at
		// all.
		switch (tabIndex) {
		case 0:
			AsyncServiceFactory.createAsyncService(MoveArmyCurrentAsyncService.class,
					new ServiceCallback(0)).loadCurrent();
			break;
		case 1:
			AsyncServiceFactory.createAsyncService(MoveArmyHoldingsAsyncService.class,
					new ServiceCallback(1)).loadHoldings();
			break;
		case 2:
			AsyncServiceFactory.createAsyncService(MoveArmyArmiesAsyncService.class,
					new ServiceCallback(2)).loadArmies();
			break;
		}
	}

}
