/*
 * Sends hire requests for all provinces through a service whose replies are shown in
 * ResourcesTabsView. getService builds a new service with a new forwarding callback on every call,
 * and hireAll uses it for a single request.
 */
package org.pelrirel.android.v6.mvc.controller.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesAllProvincesAsyncService;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesTabsView;

/**
 * @noinspection unchecked
 */
public final class ResourcesAllProvincesController extends BaseController {
	/**
	 * Both strings go to the service unchanged. The result arrives later through the callback from
	 * getService, not as a return value.
	 */
	public final void hireAll(String first, String second) {
		getService().hireAll(first, second);
	}

	/**
	 * Every call returns a new service instance. Callers should make their request on the returned
	 * object instead of expecting a shared one.
	 */
	public final ResourcesAllProvincesAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(ResourcesAllProvincesAsyncService.class,
    			new AbstractAsyncServiceCallback(listener) {
    				@Override
    				public <E extends Serializable> void onServiceResult(final E serializable) {
    					if (callback != null) {
    						// The result is forwarded uncast, so ResourcesTabsView must accept
    						// whatever the service returns.
    						ViewRequest<?> viewRequest = new ViewRequest<>(ResourcesTabsView.class, serializable);
    						callback.onResult(viewRequest);
    					}
    				}
    			});
	}
}
