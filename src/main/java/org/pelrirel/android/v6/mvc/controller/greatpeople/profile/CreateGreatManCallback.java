package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profileview.PersonProfile;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Answer of the create-great-man request. Opens no view: the result goes to the controller's
 * updateCallback (CreateGreatManView), with null as the second argument.
 */
public final class CreateGreatManCallback extends AbstractAsyncServiceCallback {
	final PersonProfile controller;

	public CreateGreatManCallback(PersonProfile controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E model) {
		if (callback != null) {
			controller.updateCallback.onResult(model, null);
		}
	}
}
