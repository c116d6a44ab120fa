/*
 * Wraps a service result as a SelectGovernorEntity and asks, through the inherited callback, for
 * SelectGovernorView with the bundle given at construction. It has GeneralsInDefenseController as
 * its controller type.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.SelectGovernorView;

public final class SelectGovernorCallback extends
		AbstractAsyncServiceCallback {

	final GeneralsInDefenseController controller;
	final Bundle bundle;

	public SelectGovernorCallback(GeneralsInDefenseController controller,
			ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		// The request is built before callback is checked, so a result that is not a
		// SelectGovernorEntity throws ClassCastException even when callback is null.
		ViewRequest viewRequest = new ViewRequest<SelectGovernorEntity>(
				SelectGovernorView.class, (SelectGovernorEntity) serializable, bundle
		);
		// With callback null, the built request is dropped.
		if (callback != null) {
			callback.onResult(viewRequest);
		}
	}
}
