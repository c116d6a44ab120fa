/*
 * Forwards any async result to the send-spies controller's update callback with no bundle and
 * without checking the inherited callback. SendSpiesController.sendSpiesToAlliance uses it.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SendSpiesCallback extends AbstractAsyncServiceCallback {
    final SendSpiesController controller;

    public SendSpiesCallback(SendSpiesController controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        controller.updateCallback.onResult(result, null);
    }
}
