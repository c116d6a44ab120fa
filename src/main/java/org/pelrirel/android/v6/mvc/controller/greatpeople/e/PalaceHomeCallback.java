/*
 * Forwards a palace-home result to PalaceView as a view request without arguments, doing nothing
 * if no result callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.e;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceView;

public final class PalaceHomeCallback extends AbstractAsyncServiceCallback {
	final MarriagesController controller;

	public PalaceHomeCallback(MarriagesController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E model) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(PalaceView.class,
					(PalaceHomeEntity) model);
			callback.onResult(request);
		}
	}
}
