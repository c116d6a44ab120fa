/*
 * Turns a service result into a PalaceView request for a FamilyTreeController. The constructor
 * passes the listener to the base class, where it becomes callback. onServiceResult uses the
 * two-argument ViewRequest constructor, because this class holds no bundle to attach.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceView;

/**
 * Wraps a PalaceHomeEntity result in a PalaceView request; no bundle is passed on.
 */
public final class PalaceViewCallback extends AbstractAsyncServiceCallback {
	final FamilyTreeController controller;

	public PalaceViewCallback(final FamilyTreeController familyTreeController, final ControllerListener controllerListener) {
		super(controllerListener);
		this.controller = familyTreeController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E e) {
		// If the listener is no longer set when the result arrives, the result is dropped.
		if (this.callback != null) {
			final PalaceHomeEntity palaceHomeEntity = (PalaceHomeEntity)e;
			// The cast throws ClassCastException for anything but a PalaceHomeEntity.
			this.callback.onResult(new ViewRequest<>(PalaceView.class, palaceHomeEntity));
		}
	}
}
