package org.pelrirel.android.v6.mvc.controller.alliance2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.ranking2.ViberConnectView;

public final class OverviewController$10 extends AbstractAsyncServiceCallback {

	final OverviewController controller;

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Nothing is shown when callback is null. A non-null result that is not a
		// SimpleResourcesEntity fails the cast with ClassCastException.
		if (callback != null) {
			ViewRequest viewRequest = new ViewRequest(
					ViberConnectView.class, (SimpleResourcesEntity) result);
			callback.onResult(viewRequest);
		}
	}

	public OverviewController$10(OverviewController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}
}
