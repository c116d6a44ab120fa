/*
 * Wraps a MarryEntity result in a request to show MarryPersonView. It is the handler that
 * MarryController.openMarryWith installs. The listener given to the constructor becomes the base
 * class's callback, and the bundle stored here travels with the ViewRequest.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.MarryPersonView;

public final class MarryControllerCallback extends AbstractAsyncServiceCallback {
	final MarryController controller;
	final Bundle bundle;

	public MarryControllerCallback(final MarryController marryController, final ControllerListener controllerListener, final Bundle bundle) {
		super(controllerListener);
		this.controller = marryController;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E e) {
		// A result that arrives after callback became null is dropped. The cast fails with
		// ClassCastException for a non-MarryEntity result.
		if (this.callback != null) {
			this.callback.onResult(new ViewRequest<>(MarryPersonView.class, (MarryEntity)e, this.bundle));
		}
	}
}
