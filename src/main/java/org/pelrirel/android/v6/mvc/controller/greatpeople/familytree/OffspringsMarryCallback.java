/*
 * Delivers a MarryEntity result to the listener as a MarryPersonView request on behalf of an
 * OffspringsController. The constructor hands the listener to the base class and stores the
 * bundle. onServiceResult attaches that bundle to the ViewRequest.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.MarryPersonView;

public final class OffspringsMarryCallback extends AbstractAsyncServiceCallback {
	final OffspringsController controller;
	final Bundle bundle;

	public OffspringsMarryCallback(final OffspringsController offspringsController, final ControllerListener controllerListener, final Bundle bundle) {
		super(controllerListener);
		this.controller = offspringsController;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E e) {
		// The result is dropped when callback is null. A result that is not a MarryEntity throws
		// ClassCastException at the cast.
		if (this.callback != null) {
			this.callback.onResult(new ViewRequest<>(MarryPersonView.class, (MarryEntity)e, this.bundle));
		}
	}
}
