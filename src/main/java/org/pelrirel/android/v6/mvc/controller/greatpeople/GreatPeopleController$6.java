package org.pelrirel.android.v6.mvc.controller.greatpeople;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceView;

/**
 * Opens PalaceView with the PalaceHomeEntity result and the bundle passed at construction. Only
 * the reference is kept, so changes made to that bundle before the result arrives are included.
 */
public final class GreatPeopleController$6 extends AbstractAsyncServiceCallback {
	final Bundle bundle;

	public GreatPeopleController$6(GreatPeopleController this$0, Controller.ControllerListener listener, Bundle p_bundle) {
		super(listener);
		this.bundle = p_bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<PalaceHomeEntity> viewRequest = new ViewRequest<PalaceHomeEntity>(PalaceView.class, (PalaceHomeEntity) result, bundle);
			callback.onResult(viewRequest);
		}
	}
}
