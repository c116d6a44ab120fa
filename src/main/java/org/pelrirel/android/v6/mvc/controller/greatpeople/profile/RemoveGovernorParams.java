/*
 * Opens GovernorsView for a governors-list result, with the Bundle given at construction as its
 * arguments, on behalf of a BaseProfileController. Its result handling matches
 * LoadGovernorsParams.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GovernorsView;

public final class RemoveGovernorParams extends AbstractAsyncServiceCallback {
	final BaseProfileController owner;
	/**
	 * Stored by reference and read only when the result arrives.
	 */
	final Bundle bundle;

	public RemoveGovernorParams(BaseProfileController owner,
			Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.owner = owner;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E model) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(GovernorsView.class,
					(GovernorsEntity) model, bundle);
			callback.onResult(request);
		}
	}
}
