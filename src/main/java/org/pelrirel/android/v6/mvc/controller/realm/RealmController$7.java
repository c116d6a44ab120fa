package org.pelrirel.android.v6.mvc.controller.realm;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView3;

/**
 * Opens EndRealmView3 with the EndRealmEntity result and no bundle. loadEndRealm differs by
 * attaching the "send register and device" flag.
 */
public final class RealmController$7 extends AbstractAsyncServiceCallback {
	public RealmController$7(RealmController this$0, Controller.ControllerListener listener) {
		super(listener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<EndRealmEntity> viewRequest = new ViewRequest<>(EndRealmView3.class, (EndRealmEntity) result);
			callback.onResult(viewRequest);
		}
	}
}
