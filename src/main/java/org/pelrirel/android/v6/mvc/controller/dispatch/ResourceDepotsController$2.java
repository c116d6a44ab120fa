package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

/**
 * Callback that opens AttackView with an AttackEntity result and the caller's bundle.
 */
public final class ResourceDepotsController$2 extends AbstractAsyncServiceCallback {

	final ResourceDepotsController controller;
	final Bundle bundle;
	public ResourceDepotsController$2(ResourceDepotsController controller, ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// With no callback set, the result and the bundle are both dropped.
		if (callback != null){
			// A result of any type other than AttackEntity makes this cast throw
			// ClassCastException.
			ViewRequest viewRequest = new ViewRequest(AttackView.class, (AttackEntity)result, bundle);
			callback.onResult(viewRequest);
		}
	}
}
