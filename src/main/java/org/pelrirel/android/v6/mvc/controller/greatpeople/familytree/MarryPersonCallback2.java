/*
 * Wraps a service result as a MarryEntity and, through the inherited callback, asks for
 * MarryPersonView with the bundle given at construction. When callback is null the result is
 * dropped.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.MarryPersonView;

public final class MarryPersonCallback2 extends
		AbstractAsyncServiceCallback {

	final FamilyTreeController2 controller;
	/**
	 * Arguments handed on unchanged to the ViewRequest for MarryPersonView.
	 */
	final Bundle bundle;

	public MarryPersonCallback2(FamilyTreeController2 controller,
			ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			// The cast throws ClassCastException if the service returns anything but a
			// MarryEntity; a null result passes the cast.
			ViewRequest viewRequest = new ViewRequest<MarryEntity>(
					MarryPersonView.class, (MarryEntity) serializable,
					bundle
			);
			callback.onResult(viewRequest);
		}
	}
}
