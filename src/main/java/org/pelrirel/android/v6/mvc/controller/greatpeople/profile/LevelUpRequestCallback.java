/*
 * Builds a LevelUpView request from a LevelUpEntity result plus the Bundle given to the
 * constructor, on behalf of a LevelUpController.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.LevelUpView;

public final class LevelUpRequestCallback extends AbstractAsyncServiceCallback {
	final LevelUpController controller;
	/**
	 * Not read until the result arrives, so the view receives whatever the bundle holds at that
	 * moment.
	 */
	final Bundle bundle;

	public LevelUpRequestCallback(LevelUpController controller,
			Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E model) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(LevelUpView.class,
					(LevelUpEntity) model, bundle);
			callback.onResult(request);
		}
	}
}
