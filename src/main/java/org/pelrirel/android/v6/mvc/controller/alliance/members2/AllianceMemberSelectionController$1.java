package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.members.ArmiesTabFragment;

/**
 * Shows ArmiesTabFragment for the captured user once the service returns.
 */
public final class AllianceMemberSelectionController$1 extends
		AbstractAsyncServiceCallback {
	final AllianceMemberSelectionController this$0;
	final String userId;
	
	public AllianceMemberSelectionController$1(AllianceMemberSelectionController allianceMemberSelectionController,
			Controller.ControllerListener controllerListener, String string) {
		super(controllerListener);
		this.this$0 = allianceMemberSelectionController;
		this.userId = string;
	}
	
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		Bundle extras = new Bundle();
		// The "userId" key matches the one AllianceMemberArmiesController reads from its arguments
		// when it reloads a tab.
		extras.putString("userId", this.userId);
		// Tab index 1 is preselected on this path.
		extras.putInt("arg_selected_tab", 1);
		ViewRequest viewRequest = new ViewRequest(ArmiesTabFragment.class, result, extras);
		this.callback.onResult(viewRequest);
	}
}
