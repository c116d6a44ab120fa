package org.pelrirel.android.v6.mvc.controller.attack;

import android.os.Bundle;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;

public final class AttackController extends BaseController {

	/**
	 * The callback for a call AttackStep2View makes itself on serviceClass, with the view's params:
	 * AttackAsyncService reopens AttackView, MissionsPersonalService opens the missions (on the
	 * alliance tab in view modes 21 and 22, where alliance missions are loaded), and any other
	 * (AttackStep2AsyncService) goes back to the view's update callback.
	 */
	public final AbstractAsyncServiceCallback getControllerCallback(Class<?> serviceClass, Bundle bundle) {
		if (serviceClass == AttackAsyncService.class) {
			return new AttackController$2(this, listener, bundle);
		}
		if (serviceClass == MissionsPersonalService.class) {
			int viewMode = PelriRelV6App.getViewMode();
			if (viewMode == 22 || viewMode == 21) {
				return new AttackController$3(this, listener, bundle);
			}
			return new AttackController$4(this, listener, bundle);
		}
		return new AttackController$1(this, listener, bundle);
	}
}
