/*
 * Converts a FamilyTreeEntity result into a request to show FamilyTreeEmperorView. The listener
 * supplied to the constructor becomes the base class's callback. onServiceResult forwards a
 * ViewRequest holding the entity and the bundle captured when this callback was created.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;

public final class EmperorViewCallback extends AbstractAsyncServiceCallback {
	final FamilyTreeController controller;
	final Bundle bundle;

	public EmperorViewCallback(final FamilyTreeController familyTreeController, final ControllerListener controllerListener, final Bundle bundle) {
		super(controllerListener);
		this.controller = familyTreeController;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E e) {
		// Nothing is shown if callback has become null before the service answers.
		if (this.callback != null) {
			final FamilyTreeEntity familyTreeEntity = (FamilyTreeEntity)e;
			// The cast throws ClassCastException if the result is not a FamilyTreeEntity.
			this.callback.onResult(new ViewRequest<>(FamilyTreeEmperorView.class, familyTreeEntity, this.bundle));
		}
	}
}
