/*
 * Works like the plain family tree callback, but the request for FamilyTreeEmperorView also
 * carries the user id in a Bundle under the key "userId", so the view receives whose tree was
 * loaded.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;

public final class FamilyTreeUserCallback extends AbstractAsyncServiceCallback {

	final SocialController socialController;
	/**
	 * Written into the bundle of every result this callback delivers.
	 */
	final int userId;

	public FamilyTreeUserCallback(SocialController socialController,
			ControllerListener listener, int userId) {
		super(listener);
		this.socialController = socialController;
		this.userId = userId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// The bundle, the cast to FamilyTreeEntity and the request are all built before the
		// callback check, so a result of the wrong type throws even when no callback is set.
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		ViewRequest request = new ViewRequest<>(FamilyTreeEmperorView.class,
				(FamilyTreeEntity) result, bundle);
		if (callback != null) {
			callback.onResult(request);
		}
	}
}
