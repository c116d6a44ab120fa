/*
 * A controller with no behaviour of its own, carrying a callback that turns an async service
 * result into a request to open RealmInfoFragment with that entity as its data.
 */
package org.pelrirel.android.v6.mvcfork.alliance.create2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.realminfo.RealmInfoFragment;

public final class AllianceJoinController extends BaseController {

	public AllianceJoinController() {
	}

	public static final class RealmInfoCallback extends AbstractAsyncServiceCallback {

		public RealmInfoCallback(Controller.ControllerListener callback) {
			super(callback);
		}

		@Override
		public final <E extends Serializable> void onServiceResult(final E entity) {
			// With no listener the result is dropped and nothing opens.
			if (callback != null) {
				ViewRequest<E> req = new ViewRequest<E>(
						RealmInfoFragment.class, entity);
				callback.onResult(req);
			}
		}
	}
}
