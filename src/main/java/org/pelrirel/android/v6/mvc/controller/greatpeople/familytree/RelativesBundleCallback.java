/*
 * Receives the relatives list that RelativesController.openOtherRelatives requests for another
 * player and asks, through the inherited callback, for RelativesView with the caller's bundle.
 * When callback is null the result is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.RelativesView;

public final class RelativesBundleCallback extends
		AbstractAsyncServiceCallback {

	final RelativesController controller;
	/**
	 * Bundle passed to openOtherRelatives; the user id goes to the service call, not into this
	 * bundle.
	 */
	final Bundle bundle;

	public RelativesBundleCallback(RelativesController controller,
			ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			// A result that is not a RelativesEntity makes the cast throw ClassCastException.
			ViewRequest viewRequest = new ViewRequest<RelativesEntity>(
					RelativesView.class, (RelativesEntity) serializable, bundle
			);
			callback.onResult(viewRequest);
		}
	}
}
