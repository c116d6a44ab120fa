package org.pelrirel.android.v6.mvc.controller.greatpeople;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.marriages.MarriagesTabsView;

public final class GreatPeopleController$1 extends AbstractAsyncServiceCallback {
	public GreatPeopleController$1(GreatPeopleController this$0, Controller.ControllerListener listener) {
		super(listener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// Uses a raw ViewRequest, so the result reaches MarriagesTabsView without any cast or
			// type check here.
			ViewRequest viewRequest = new ViewRequest(MarriagesTabsView.class, result);
			callback.onResult(viewRequest);
		}
	}
}
