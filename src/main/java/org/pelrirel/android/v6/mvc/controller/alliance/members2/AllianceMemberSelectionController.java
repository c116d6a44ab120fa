/*
 * Turns a loaded armies result into a request to show the armies tab for one member, opened with
 * tab index 1 preselected.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.members.ArmiesTabFragment;

/**
 * Declares no controller members itself; all behaviour is inherited from BaseController. The
 * nested service callbacks are created by the views that use this controller.
 */
public final class AllianceMemberSelectionController extends BaseController {
	/**
	 * Keeps the member id given at construction so that the view opened for the result knows which
	 * member it shows.
	 */
	public static final class ArmiesCallback extends
			AbstractAsyncServiceCallback {
		final AllianceMemberSelectionController controller;
		final String userId;
		
		public ArmiesCallback(AllianceMemberSelectionController allianceMemberSelectionController,
				Controller.ControllerListener controllerListener, String string) {
			super(controllerListener);
			this.controller = allianceMemberSelectionController;
			this.userId = string;
		}
		
		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			Bundle extras = new Bundle();
			extras.putString("userId", this.userId);
			// The keys userId and arg_selected_tab must match the ones ArmiesTabFragment reads.
			extras.putInt("arg_selected_tab", 1);
			// The result is passed through unchanged as the view's data, and its concrete type is
			// not checked here.
			ViewRequest viewRequest = new ViewRequest(ArmiesTabFragment.class, result, extras);
			this.callback.onResult(viewRequest);
		}
	}
}
