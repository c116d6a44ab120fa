/*
 * Hands the profile service's result for FamilyTreeController2.invite to that controller's
 * updateCallback, with no bundle of arguments.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FamilyTreeUpdateCallback extends
		AbstractAsyncServiceCallback {

	final FamilyTreeController2 controller;

	public FamilyTreeUpdateCallback(FamilyTreeController2 controller,
			ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		controller.updateCallback.onResult(serializable, null);
	}
}
