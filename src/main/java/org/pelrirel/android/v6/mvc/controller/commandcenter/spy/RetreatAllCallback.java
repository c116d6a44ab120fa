/*
 * Forwards the result of a retreat-all request to the espionage controller's update callback, with
 * retreatAll set to true so the receiver can tell it apart from other updates.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RetreatAllCallback extends AbstractAsyncServiceCallback {
    final EspionageController2 controller;

    public RetreatAllCallback(EspionageController2 controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Without a listener the result is dropped.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("retreatAll", true);
            controller.updateCallback.onResult(result, bundle);
        }
    }
}
