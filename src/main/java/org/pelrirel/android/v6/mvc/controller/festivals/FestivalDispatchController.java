/*
 * Loads festival tab content by request code for FestivalTabsView, using the same four loads and
 * arguments as the start methods of FestivalController. Each load gets its own service, whose
 * ServiceCallback is built with the request code it was made for.
 */
package org.pelrirel.android.v6.mvc.controller.festivals;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.festivals.FestivalsAsyncService;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalTabsView;

public final class FestivalDispatchController extends ViewControllerBase<FestivalTabsView> {

	public FestivalDispatchController() {
		super(FestivalTabsView.class);
	}

	private FestivalsAsyncService createFestivalsService(int requestCode) {
		return AsyncServiceFactory.createAsyncService(
				FestivalsAsyncService.class, new ServiceCallback(requestCode));
	}

	@Override
	public final void loadTab(int requestCode) {
		// Codes 0 to 3 pick small instant, small gradual, big instant and big gradual in that
		// order; any other code, negative ones included, starts no load.
		switch (requestCode) {
		case 0:
			createFestivalsService(requestCode).loadSmallInstant(1);
			break;
		case 1:
			createFestivalsService(requestCode).loadSmallGradual(2);
			break;
		case 2:
			createFestivalsService(requestCode).loadBigInstant(1);
			break;
		case 3:
			createFestivalsService(requestCode).loadBigGradual(2);
			break;
		default:
			break;
		}
	}
}
