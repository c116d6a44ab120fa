/*
 * Loads the data for one tab of ResourcesTabsView, picking the service by tab position. The base
 * class is given the view class in the constructor, and a new ServiceCallback is built with the
 * position for each load.
 */
package org.pelrirel.android.v6.mvc.controller.resources;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesAllProvincesAsyncService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesTabsView;

/**
 * @noinspection unchecked
 */
public final class ResourcesController extends ViewControllerBase<ResourcesTabsView> {
	// Tab 0 loads the current province, tab 1 all provinces.
	@Override
	public void loadTab(int position) {
		// Positions other than 0 and 1 match no case, so no service is created and nothing loads.
		switch (position) {
			case 0:
				// Each load creates its own service and callback, so loading a tab again starts a
				// new request.
				AsyncServiceFactory.createAsyncService(ResourcesCurrentProvinceAsyncService.class,
						new ServiceCallback(position)).load();
				break;
			case 1:
				AsyncServiceFactory.createAsyncService(ResourcesAllProvincesAsyncService.class,
						new ServiceCallback(position)).load();
		}
	}

	/**
	 * The view class passed to the base ties this controller to ResourcesTabsView.
	 */
	public ResourcesController() {
		super(ResourcesTabsView.class);
	}
}
