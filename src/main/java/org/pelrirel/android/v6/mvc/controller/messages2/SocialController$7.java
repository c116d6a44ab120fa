package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;

/**
 * Opens FamilyTreeEmperorView with the reply entity and no extra arguments.
 */
public final class SocialController$7 extends AbstractAsyncServiceCallback {
	final SocialController controller;
	
	public SocialController$7(final SocialController controller, final Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}
	
	@Override
	public final <E extends Serializable> void onServiceResult(final E entity) {
		// Does nothing without a callback. The reply must be a FamilyTreeEntity, otherwise the
		// cast throws ClassCastException.
		if (callback != null) {
			final ViewRequest viewRequest = new ViewRequest<>(FamilyTreeEmperorView.class, (FamilyTreeEntity) entity);
			callback.onResult(viewRequest);
		}
	}
}
