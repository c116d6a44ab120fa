/*
 * Callback that forwards a service result to the treasury controller's updateCallback and tags it
 * with the user id given at construction.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DonationCallback extends AbstractAsyncServiceCallback {
	final int userId;
    final AllianceTreasuryController controller;

    public DonationCallback(AllianceTreasuryController controller, Controller.ControllerListener controllerListener, int userId) {
        super(controllerListener);
        this.controller = controller;
		this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
    	// A fresh Bundle for each result carries the id under the key userId. TreasuryCallback
    	// passes null extras instead, so only results routed through this callback say which user
    	// they belong to.
    	Bundle b = new Bundle();
    	b.putInt("userId", userId);
        controller.updateCallback.onResult(serializable, b);
    }
}
