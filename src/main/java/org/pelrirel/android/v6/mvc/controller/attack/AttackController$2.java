package org.pelrirel.android.v6.mvc.controller.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

/**
 * Wraps the result in an AttackView request that carries the captured bundle. A result that is not
 * an AttackEntity throws ClassCastException at the cast.
 */
public final class AttackController$2 extends AbstractAsyncServiceCallback {
	final AttackController val$controller;
	final Bundle val$bundle;

	public AttackController$2(AttackController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
		super(controllerListener);
		this.val$controller = controller;
		this.val$bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// With no callback attached, the result is dropped silently.
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					AttackView.class,
					(AttackEntity) result, val$bundle);
			callback.onResult(request);
		}
	}
}
