package org.pelrirel.android.v6.mvc.controller.greatpeople;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;

/**
 * Opens FamilyTreeEmperorView with the FamilyTreeEntity result and the bundle passed at
 * construction. Only the reference is kept, so changes made to that bundle before the result
 * arrives are included.
 */
public final class GreatPeopleController$2 extends AbstractAsyncServiceCallback {
	final Bundle bundle;

	public GreatPeopleController$2(GreatPeopleController this$0, Controller.ControllerListener listener, Bundle p_bundle) {
		super(listener);
		this.bundle = p_bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<FamilyTreeEntity> viewRequest = new ViewRequest<>(FamilyTreeEmperorView.class, (FamilyTreeEntity) result, bundle);
			callback.onResult(viewRequest);
		}
	}
}
