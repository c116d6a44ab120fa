/*
 * Turns a finished family tree load into a request to show FamilyTreeEmperorView and hands it to
 * the callback set up by AbstractAsyncServiceCallback from the listener.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;

public final class FamilyTreeCallback extends AbstractAsyncServiceCallback {

	/**
	 * Controller kept from the constructor; the listener goes to the superclass.
	 */
	final SocialController socialController;

	public FamilyTreeCallback(SocialController socialController,
			ControllerListener listener) {
		super(listener);
		this.socialController = socialController;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// With no callback set, the result is dropped without any cast; otherwise it must be a
		// FamilyTreeEntity or null, or the cast throws ClassCastException.
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					FamilyTreeEmperorView.class, (FamilyTreeEntity) result);
			callback.onResult(request);
		}
	}
}
