/*
 * Hands a service result, with the bundle given at construction, to DefenseSelectionController's
 * updateCallback instead of building a ViewRequest.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DefenseSelectionRefreshCallback extends
		AbstractAsyncServiceCallback {

	final DefenseSelectionController controller;
	final Bundle bundle;

	public DefenseSelectionRefreshCallback(
			DefenseSelectionController controller,
			ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		// The result reaches updateCallback only while the inherited callback is set, although
		// callback itself is not called here.
		if (callback != null) {
			controller.updateCallback.onResult(serializable, bundle);
		}
	}
}
