/*
 * Starts a fast search through GlobalMapLoadService and, when the service answers, asks the
 * listener's callback to open BarbarianFastSearchFragment with the result cast to
 * BarbarianFastSearchEntity.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.search.BarbarianFastSearchEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.view.map.search.BarbarianFastSearchFragment;

public final class FastSearchController extends BaseController {
	public void showFastSearch(String key) {
		// Built on each call, so each search gets its own service callback tied to the
		// controller's current listener.
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(
				listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Class<BarbarianFastSearchFragment> viewClass = BarbarianFastSearchFragment.class;
					ViewRequest request = new ViewRequest(viewClass,
							(BarbarianFastSearchEntity) result);
					callback.onResult(request);
				}
			}
		};
		GlobalMapLoadService service = AsyncServiceFactory
				.createAsyncService(GlobalMapLoadService.class, serviceCallback);
		// The first argument is fixed at 1, and only the key varies between calls.
		service.loadFastSearch(1, key);
	}
}
