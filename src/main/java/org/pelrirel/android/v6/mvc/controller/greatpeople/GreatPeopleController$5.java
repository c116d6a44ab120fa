package org.pelrirel.android.v6.mvc.controller.greatpeople;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GovernorsView;

/**
 * Opens GovernorsView with the result cast to GovernorsEntity. A result of another type throws
 * ClassCastException, and nothing is delivered when callback is null.
 */
public final class GreatPeopleController$5 extends AbstractAsyncServiceCallback {
	public GreatPeopleController$5(GreatPeopleController this$0, Controller.ControllerListener listener) {
		super(listener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<GovernorsEntity> viewRequest = new ViewRequest<GovernorsEntity>(GovernorsView.class, (GovernorsEntity) result);
			callback.onResult(viewRequest);
		}
	}
}
