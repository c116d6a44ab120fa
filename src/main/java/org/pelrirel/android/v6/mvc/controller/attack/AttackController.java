/*
 * Chooses and builds the callbacks that carry attack-related service replies back to the UI.
 * getControllerCallback picks one of four nested callback types by the service class asking for it
 * and, for missions, by the app's view mode. Each callback keeps the controller and the Bundle it
 * was given. Three of them wrap the reply in a ViewRequest for AttackView or MissionsFragment and
 * pass it to callback, doing nothing when callback is null. StepUpdateCallback instead hands the
 * raw result and the bundle to the controller's updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class AttackController extends BaseController {

	/**
	 * The callback for a call AttackStep2View makes itself on serviceClass, with the view's params:
	 * AttackAsyncService reopens AttackView, MissionsPersonalService opens the missions (on the
	 * alliance tab in view modes 21 and 22, where alliance missions are loaded), and any other
	 * (AttackStep2AsyncService) goes back to the view's update callback.
	 */
	public final AbstractAsyncServiceCallback getControllerCallback(Class<?> serviceClass, Bundle bundle) {
		// Classes are compared by identity, so a subclass of AttackAsyncService does not match
		// here and falls through to the later checks.
		if (serviceClass == AttackAsyncService.class) {
			return new AttackViewCallback(this, listener, bundle);
		}
		if (serviceClass == MissionsPersonalService.class) {
			// The mode is read each time a callback is built, so a mode change between calls
			// changes which missions callback comes back: mode 21 gives AllianceMissionsCallback,
			// mode 20 gives MissionsCallback.
			int viewMode = PelriRelV6App.getViewMode();
			if (viewMode == 22 || viewMode == 21) {
				return new AllianceMissionsCallback(this, listener, bundle);
			}
			return new MissionsCallback(this, listener, bundle);
		}
		return new StepUpdateCallback(this, listener, bundle);
	}

	/**
	 * Has no callback check: every result goes straight to updateCallback together with the stored
	 * bundle, which is null if the caller passed null.
	 */
	public static final class StepUpdateCallback extends AbstractAsyncServiceCallback {
		final AttackController controller;
		final Bundle bundle;

		public StepUpdateCallback(AttackController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
			super(controllerListener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			controller.updateCallback.onResult(result, bundle);
		}
	}

	public static final class AttackViewCallback extends AbstractAsyncServiceCallback {
		final AttackController controller;
		final Bundle bundle;

		public AttackViewCallback(AttackController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
			super(controllerListener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// When callback is null the reply is dropped and no view request is made. The cast
			// means this callback expects an AttackEntity; any other result type throws
			// ClassCastException.
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						AttackView.class,
						(AttackEntity) result, bundle);
				callback.onResult(request);
			}
		}
	}

	public static final class AllianceMissionsCallback extends AbstractAsyncServiceCallback {
		final AttackController controller;
		final Bundle bundle;

		public AllianceMissionsCallback(AttackController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
			super(controllerListener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// open the missions view on its second tab
				bundle.putInt("arg_selected_tab", 1);
				ViewRequest request = new ViewRequest<>(
						MissionsFragment.class, result, bundle);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Like AllianceMissionsCallback, but it sends the bundle as given. The tab shown is whatever the caller
	 * already put in it.
	 */
	public static final class MissionsCallback extends AbstractAsyncServiceCallback {
		final AttackController controller;
		final Bundle bundle;

		public MissionsCallback(AttackController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
			super(controllerListener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// Unlike AttackViewCallback, the result is not cast, so any Serializable reply is
				// passed on as it is.
				ViewRequest request = new ViewRequest<>(
						MissionsFragment.class, result, bundle);
				callback.onResult(request);
			}
		}
	}
}
