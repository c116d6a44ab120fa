/*
 * Turns a wonders list result into a request to show WondersListView and hands it to the inherited
 * view callback. The controller reference is stored but not read here.
 */
package org.pelrirel.android.v6.mvc.controller.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.wonders.WondersListView;

public final class WonderListController extends BaseController {

	public static final class WondersListCallback extends AbstractAsyncServiceCallback {

		public WondersListCallback(WonderListController wonderListController, Controller.ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = wonderListController;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// With no view callback registered, the result is dropped before any cast.
			if (callback == null) return;
			// A result of any other type than WondersListEntity throws ClassCastException here. A
			// null result casts without error and becomes the view's data.
			ViewRequest<?> request = new ViewRequest<>(WondersListView.class, (WondersListEntity) result);
			callback.onResult(request);
		}

		final WonderListController controller;
	}
}
