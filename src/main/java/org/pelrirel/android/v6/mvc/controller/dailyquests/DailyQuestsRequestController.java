/*
 * Loads the daily quests data for DailyQuestsTabsView. loadTab makes the same load call whatever
 * request code it is given.
 */
package org.pelrirel.android.v6.mvc.controller.dailyquests;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase.ServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsTabsView;

public final class DailyQuestsRequestController extends
		ViewControllerBase<DailyQuestsTabsView> {

	public DailyQuestsRequestController() {
		super(DailyQuestsTabsView.class);
	}

	@Override
	public final void loadTab(int requestCode) {
		// No code is filtered here, and the request code only goes to ServiceCallback. For
		// example, codes 0 and 3 both call load().
		AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class,
				new ServiceCallback(requestCode)).load();
	}
}
