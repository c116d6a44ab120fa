package org.pelrirel.android.v6.mvc.controller.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards every result to the controller's update callback with the captured bundle, whether or
 * not a view callback is attached.
 */
public final class AttackController$1 extends AbstractAsyncServiceCallback {
	final AttackController val$controller;
	final Bundle val$bundle;

	public AttackController$1(AttackController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
		super(controllerListener);
		this.val$controller = controller;
		this.val$bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		val$controller.updateCallback.onResult(result, val$bundle);
	}
}
