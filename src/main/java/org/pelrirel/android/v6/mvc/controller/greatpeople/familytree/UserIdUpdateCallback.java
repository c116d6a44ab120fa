/*
 * Forwards each service result to the FamilyTreeController's inherited updateCallback, tagged with
 * a bundle holding the userId captured at construction.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserIdUpdateCallback extends AbstractAsyncServiceCallback {
	final int userId;
	final FamilyTreeController controller;

	public UserIdUpdateCallback(final FamilyTreeController familyTreeController, final ControllerListener controllerListener, final int userId) {
		super(controllerListener);
		this.controller = familyTreeController;
		this.userId = userId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E e) {
		// A fresh Bundle is built per result. For example, a callback built with userId 7 hands on
		// a bundle whose getInt("userId") is 7.
		final Bundle bundle = new Bundle();
		bundle.putInt("userId", this.userId);
		// This forwarding happens whether or not the base class's callback is set.
		this.controller.updateCallback.onResult(e, bundle);
	}
}
