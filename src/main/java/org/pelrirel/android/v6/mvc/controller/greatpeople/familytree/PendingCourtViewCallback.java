/*
 * Turns a PendingEntity result into a request to show PendingCourtFragment. The listener given at
 * construction becomes the base class's callback. The bundle kept here is attached to every
 * ViewRequest this instance produces, so the fragment receives the caller's extra arguments.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.PendingCourtFragment;

public final class PendingCourtViewCallback extends AbstractAsyncServiceCallback {
	final FamilyTreeController controller;
	final Bundle bundle;

	public PendingCourtViewCallback(final FamilyTreeController familyTreeController, final ControllerListener controllerListener, final Bundle bundle) {
		super(controllerListener);
		this.controller = familyTreeController;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E e) {
		// When callback is null at delivery time, nothing is forwarded.
		if (this.callback != null) {
			final PendingEntity pendingEntity = (PendingEntity)e;
			// A result other than a PendingEntity makes this cast throw ClassCastException.
			this.callback.onResult(new ViewRequest<>(PendingCourtFragment.class, pendingEntity, this.bundle));
		}
	}
}
