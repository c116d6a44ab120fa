package org.pelrirel.android.v6.mvc.controller.alliance2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

/**
 * The override only delegates to super. It behaves exactly like AsyncServiceCallbackForView with
 * the given view class and bundle.
 */
public final class OverviewController$14 extends AsyncServiceCallbackForView {

	final OverviewController controller;

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		super.onServiceResult(result);
	}

	public OverviewController$14(OverviewController controller, Controller.ControllerListener listener, Class viewClass,
			Bundle bundle) {
		super(listener, viewClass, bundle);
		this.controller = controller;
	}
}
