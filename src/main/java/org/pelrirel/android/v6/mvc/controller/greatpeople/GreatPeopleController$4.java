package org.pelrirel.android.v6.mvc.controller.greatpeople;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;

/**
 * Opens GeneralsInDefenseView with the result cast to GeneralsInDefenseEntity. A result of another
 * type throws ClassCastException, and nothing is delivered when callback is null.
 */
public final class GreatPeopleController$4 extends AbstractAsyncServiceCallback {
	public GreatPeopleController$4(GreatPeopleController this$0, Controller.ControllerListener listener) {
		super(listener);
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<GeneralsInDefenseEntity> viewRequest = new ViewRequest<>(GeneralsInDefenseView.class, (GeneralsInDefenseEntity) result);
			callback.onResult(viewRequest);
		}
	}
}
