/*
 * Asks GovernmentsAsyncService to activate a government and shows the service answer in
 * GovernmentsView. A new service and anonymous callback are created per call. The callback wraps
 * the result unchanged in a ViewRequest and passes it on only when callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.government;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;
import org.pelrirel.android.v6.mvc.view.government.GovernmentsView;

public final class GovernmentsActivateController extends BaseController {
	public final void activateGovernment2(int id) {
		GovernmentsAsyncService service = AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			 public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {
					// There is no cast, so whatever Serializable type the service returns goes to
					// GovernmentsView as is.
					ViewRequest<E>  request = new ViewRequest<E> (GovernmentsView.class, result);
					callback.onResult(request);
				}
			}
		});
		service.activateGovernment(id);
	}
}
