/*
 * Chooses the temple service call for a tab and gives it a ServiceCallback tagged with the tab
 * number. Tab 0 loads either the chests or the gifts, depending on the arguments. Tab 1 loads the
 * history.
 */
package org.pelrirel.android.v6.mvc.controller.temple;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;
import org.pelrirel.android.v6.mvc.view.temple.TempleView;

/**
 * Controller for the temple's tabs: chests or gifts (0) and history (1).
 */
public final class TempleHistoryController extends 
		ViewControllerBase<TempleView> {

	public TempleHistoryController() {
		super(TempleView.class);
	}

	@Override
	public final void loadTab(int requestType) {
		switch (requestType) {
		// history tab
		case 1:
			AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class,
				new ServiceCallback(1))
				.loadHistory();
			break;

		case 0:
			TempleAsyncSevice service = AsyncServiceFactory.createAsyncService(
					TempleAsyncSevice.class,
					new ServiceCallback(0));
			// With no arguments, or with no "option" key, tab 0 loads the chests. Otherwise it
			// loads the gifts for paramId and option.
			if (arguments == null || !arguments.containsKey("option")) {
				service.loadChest();
			} else {
				service.loadGifts(arguments.getInt("paramId"),
						arguments.getString("option"));
			}
			// Request types other than 0 and 1 match no case, so no service call is made.
			break;
		}
	}
}
