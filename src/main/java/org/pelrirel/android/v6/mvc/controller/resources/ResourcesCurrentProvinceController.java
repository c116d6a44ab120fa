/*
 * Pages through the current province's resources, with results shown in ResourcesTabsView.
 * getService creates a new service and forwarding callback on each call. The save and restore
 * state hooks use it to request the next or previous page. Neither hook reads or writes the Bundle
 * it receives.
 */
package org.pelrirel.android.v6.mvc.controller.resources;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesTabsView;

/**
 * @noinspection unchecked
 */
public final class ResourcesCurrentProvinceController extends BaseController {
	/**
	 * A new service and anonymous callback are built per call, so each request has its own result
	 * path.
	 */
	public final ResourcesCurrentProvinceAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(ResourcesCurrentProvinceAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(final E serializable) {
						if (callback != null) {
							ViewRequest<?> viewRequest = new ViewRequest<>(ResourcesTabsView.class, serializable);
							callback.onResult(viewRequest);
						}
					}
				});
	}

	@Override
	public void onSaveState(Bundle state) {
		ResourcesCurrentProvinceAsyncService service = getService();
		service.loadNext();
	}

	@Override
	public void onRestoreState(Bundle bundle) {
		ResourcesCurrentProvinceAsyncService service = getService();
		String direction = "prev";
		service.loadPrevius(direction);
	}
}
