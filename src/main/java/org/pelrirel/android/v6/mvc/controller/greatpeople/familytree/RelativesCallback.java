/*
 * Converts a RelativesEntity result into a RelativesView request for a FamilyTreeController. The
 * listener passed in becomes the base class's callback. No bundle is stored, so the two-argument
 * ViewRequest constructor is used.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.RelativesView;

public final class RelativesCallback extends AbstractAsyncServiceCallback {
	final FamilyTreeController controller;

	public RelativesCallback(final FamilyTreeController familyTreeController, final ControllerListener controllerListener) {
		super(controllerListener);
		this.controller = familyTreeController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E e) {
		// A result arriving while callback is null is discarded.
		if (this.callback != null) {
			final RelativesEntity relativesEntity = (RelativesEntity)e;
			// The cast throws ClassCastException if the service returned anything but a
			// RelativesEntity.
			this.callback.onResult(new ViewRequest<>(RelativesView.class, relativesEntity));
		}
	}
}
