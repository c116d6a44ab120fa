/*
 * Forwards a user update result to the controller's updateCallback with a new Bundle holding the
 * user id and fromAllianceMembers set to true.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class UserUpdateCallback extends AbstractAsyncServiceCallback {
    final CapitulationController controller;
    final int userId;

    public UserUpdateCallback(CapitulationController capitulationController,
            ControllerListener controllerListener, int i) {
        super(controllerListener);
        this.controller = capitulationController;
        this.userId = i;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The inherited callback only gates the call: when it is null the result is dropped,
        // otherwise it goes to updateCallback rather than to callback.
        if (this.callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("userId", this.userId);
            bundle.putBoolean("fromAllianceMembers", true);
            this.controller.updateCallback.onResult(result, bundle);
        }
    }
}
