/*
 * Receives the list requested by GeneralsInDefenseController.loadGeneralsInDefense and asks,
 * through the inherited callback, for GeneralsInDefenseView with the bundle given to that load
 * call. When callback is null the result is dropped.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;

public final class GeneralsInDefenseCallback extends
		AbstractAsyncServiceCallback {

	final GeneralsInDefenseController controller;
	/**
	 * The same bundle the caller passed to loadGeneralsInDefense, handed on unchanged.
	 */
	final Bundle bundle;

	public GeneralsInDefenseCallback(GeneralsInDefenseController controller,
			ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			// A result that is not a GeneralsInDefenseEntity makes the cast throw
			// ClassCastException.
			ViewRequest viewRequest = new ViewRequest<GeneralsInDefenseEntity>(
					GeneralsInDefenseView.class,
					(GeneralsInDefenseEntity) serializable, bundle
			);
			callback.onResult(viewRequest);
		}
	}
}
