/*
 * Forwards every async result straight to the espionage controller's update callback, with a null
 * bundle and no check of the inherited callback, for updates that need no identifying data.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SimpleUpdateCallback extends AbstractAsyncServiceCallback {
    final EspionageController2 controller;

    public SimpleUpdateCallback (EspionageController2 controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        controller.updateCallback.onResult(result, null);
    }
}
