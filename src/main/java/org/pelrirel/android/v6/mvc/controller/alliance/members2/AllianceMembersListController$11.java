/*
 * Forwards a service result to the owning controller's updateCallback through its update method,
 * with no extras.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceMembersListController$11 extends AbstractAsyncServiceCallback {
	final AllianceMembersListController this$0;

	public AllianceMembersListController$11(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.this$0 = allianceMembersListController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
        // When no updateCallback is registered, the result is dropped rather than causing a
        // failure.
        if (this.this$0.updateCallback != null) {
            this.this$0.updateCallback.update(serializable, null);
        }
    }  
}
