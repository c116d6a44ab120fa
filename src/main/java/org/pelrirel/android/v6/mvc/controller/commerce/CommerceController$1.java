package org.pelrirel.android.v6.mvc.controller.commerce;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Shows the view class given at construction, using a BuildScreenEntity result.
 */
public final class CommerceController$1 extends AbstractAsyncServiceCallback {

	final CommerceController controller;
	final Class viewClass;

	public CommerceController$1(CommerceController controller, Controller.ControllerListener listener, Class clazz) {
		super(listener);
		this.controller = controller;
		viewClass = clazz;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// Any result that is not a BuildScreenEntity throws ClassCastException. With no
			// callback attached, nothing happens.
			BuildScreenEntity bse = (BuildScreenEntity) result;
			ViewRequest request = new ViewRequest<BuildScreenEntity>(viewClass, bse);
			callback.onResult(request);
		}
	}
}
