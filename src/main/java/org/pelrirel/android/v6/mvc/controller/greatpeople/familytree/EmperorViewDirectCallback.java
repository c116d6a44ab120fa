package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;

/**
 * Builds the same request as EmperorViewCallback and passes the result on while callback is
 * still set.
 */
public final class EmperorViewDirectCallback extends AbstractAsyncServiceCallback {
	final FamilyTreeController controller;
	final Bundle bundle;

	public EmperorViewDirectCallback(final FamilyTreeController familyTreeController, final ControllerListener controllerListener, final Bundle bundle) {
		super(controllerListener);
		this.controller = familyTreeController;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(final E e) {
		// The result is dropped if callback is null when it arrives.
		if (this.callback != null) {
			this.callback.onResult(new ViewRequest<>(FamilyTreeEmperorView.class, (FamilyTreeEntity)e, this.bundle));
		}
	}
}
