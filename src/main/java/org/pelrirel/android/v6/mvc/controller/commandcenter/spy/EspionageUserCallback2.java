/*
 * Forwards an async result to the espionage controller's update callback with a new bundle holding
 * the user id given at construction, so the receiver knows which player the reply concerns.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class EspionageUserCallback2 extends AbstractAsyncServiceCallback {
    final EspionageController2 controller;
    final int userId;

    public EspionageUserCallback2(EspionageController2 controller, Controller.ControllerListener callback, int userID) {
        super(callback);
        this.controller = controller;
        this.userId = userID;
    }

    /**
     * The inherited callback is not checked; every result is forwarded.
     */
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        controller.updateCallback.onResult(result, bundle);
    }
}
