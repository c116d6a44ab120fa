/*
 * Callback that hands each service result straight to the treasury controller's updateCallback
 * with null extras. There is no null check, so controller.updateCallback must be set before a
 * result arrives.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class TreasuryCallback extends AbstractAsyncServiceCallback {
    final AllianceTreasuryController controller;

    public TreasuryCallback(AllianceTreasuryController controller, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        controller.updateCallback.onResult(serializable, null);
    }
}
