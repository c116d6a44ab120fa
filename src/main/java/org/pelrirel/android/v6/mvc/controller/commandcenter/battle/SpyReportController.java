/*
 * Controls the spy report screen's tabs. loadTab(0) and loadTab(1) immediately call
 * onServiceResult(null) on a ServiceCallback with the same id, so no service request is made, and
 * any other id does nothing.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.battle;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportFragment;

public final class SpyReportController extends ViewControllerBase<SpyReportFragment> {

	public SpyReportController() {
		super(SpyReportFragment.class);
	}

	@Override
	public final void loadTab(int loaderId) {
		switch (loaderId) {
		case 0:
			new ServiceCallback(0).onServiceResult(null);
			break;

		case 1:
			new ServiceCallback(1).onServiceResult(null);
			break;
		default:
			break;
		}
	}

}
