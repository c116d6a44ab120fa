package org.pelrirel.android.v6.mvc.controller.greatpeople;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.EmperorArchiveView;

/**
 * Opens EmperorArchiveView with the result cast to EmperorArchiveEntity. A result of another type
 * throws ClassCastException, and nothing is delivered when callback is null.
 */
public final class GreatPeopleController$3 extends AbstractAsyncServiceCallback {
	public GreatPeopleController$3(GreatPeopleController this$0, Controller.ControllerListener listener) {
		super(listener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<EmperorArchiveEntity> viewRequest = new ViewRequest<EmperorArchiveEntity>(EmperorArchiveView.class, (EmperorArchiveEntity) result);
			callback.onResult(viewRequest);
		}
	}
}
