/*
 * Drives the simulator tabs view through the shared view controller base. loadTab makes no service
 * call: for tab ids 0, 1 and 2 it feeds a null result straight into a ServiceCallback for that id,
 * and any other id does nothing.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabsFragment;

public final class SimulatorViewController extends
		ViewControllerBase<SimulatorTabsFragment> {
	public SimulatorViewController() {
		super(SimulatorTabsFragment.class);
	}

	@Override
	public void loadTab(int actionRequestId) {
		switch (actionRequestId) {
		case 0:
			new ServiceCallback(actionRequestId)
					.onServiceResult(null);
			break;
		case 1:
			new ServiceCallback(actionRequestId)
					.onServiceResult(null);
			break;
		case 2:
			new ServiceCallback(actionRequestId)
					.onServiceResult(null);
			break;
		}
	}
}
