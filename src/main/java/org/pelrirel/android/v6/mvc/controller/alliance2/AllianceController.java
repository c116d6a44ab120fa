/*
 * Turns the result of an army donation request into a request to show DonateArmyView. The Bundle
 * given at construction is passed along so the view receives the caller's arguments.
 */
package org.pelrirel.android.v6.mvc.controller.alliance2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.army.DonateArmyView;

public final class AllianceController extends BaseController {
	public static final class DonateArmyCallback extends AbstractAsyncServiceCallback {

		public DonateArmyCallback(AllianceController allianceController, Controller.ControllerListener controllerListener, Bundle bundle) {
			super(controllerListener);
			this.controller = allianceController;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// The result is passed through as the view's data with no cast or type check, and the
			// bundle goes as given, null included.
			ViewRequest request = new ViewRequest(DonateArmyView.class, result, bundle);
			// With no view callback registered, the result is dropped without notice.
			if (callback != null) {
				callback.onResult(request);
			}
		}

		final AllianceController controller;
		final Bundle bundle;
	}
}
