/*
 * Sends a generals-in-defense result to GeneralsInDefenseView with the Bundle given at
 * construction as its arguments, on behalf of a BaseProfileController. GeneralsInDefenseCallback
 * does the same without arguments.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;

public final class RemoveGeneralInDefenseParams extends
		AbstractAsyncServiceCallback {
	final BaseProfileController owner;
	final Bundle bundle;

	public RemoveGeneralInDefenseParams(BaseProfileController owner, Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.owner = owner;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E model) {
		// With no result callback set, nothing happens and the bundle goes unused.
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(GeneralsInDefenseView.class,
					(GeneralsInDefenseEntity) model, bundle);
			callback.onResult(request);
		}
	}

}
