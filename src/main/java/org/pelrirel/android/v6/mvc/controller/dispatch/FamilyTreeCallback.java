/*
 * Turns a service result into a request to show FamilyTreeEmperorView. The entity is cast to
 * FamilyTreeEntity, and the bundle given at construction is passed along.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;

public final class FamilyTreeCallback extends AbstractAsyncServiceCallback {
	final ActionController controller;
	final Bundle bundle;

	public FamilyTreeCallback(ActionController controller,
			Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		// Nothing is shown when callback is null; an entity of another type makes the cast throw
		// ClassCastException.
		if (callback != null) {
			callback.onResult(new ViewRequest<FamilyTreeEntity>(
					FamilyTreeEmperorView.class, (FamilyTreeEntity) entity,
					bundle));
		}
	}

}
