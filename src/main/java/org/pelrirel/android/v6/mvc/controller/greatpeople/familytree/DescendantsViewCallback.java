/*
 * Wraps an OffspringsEntity result in a request for DescendantsFragment. The listener given to the
 * constructor becomes the base class's callback. onServiceResult casts the result and forwards a
 * ViewRequest that carries the bundle stored at construction, so one instance serves one request's
 * extra arguments.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.DescendantsFragment;

public final class DescendantsViewCallback extends AbstractAsyncServiceCallback {
	final FamilyTreeController controller;
	final Bundle bundle;

	public DescendantsViewCallback(final FamilyTreeController familyTreeController, final ControllerListener controllerListener, final Bundle bundle) {
		super(controllerListener);
		this.controller = familyTreeController;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E e) {
		// The result is ignored when no callback is set at the moment it arrives.
		if (this.callback != null) {
			final OffspringsEntity offspringsEntity = (OffspringsEntity)e;
			// The cast throws ClassCastException unless the service returned an OffspringsEntity.
			this.callback.onResult(new ViewRequest<>(DescendantsFragment.class, offspringsEntity, this.bundle));
		}
	}
}
