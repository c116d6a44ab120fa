package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the result and the captured arguments to the controller's update callback.
 */
public final class ProfileController$1 extends AbstractAsyncServiceCallback {
    final ProfileController controller;
    final Bundle arguments;

    public ProfileController$1(ProfileController controller, Controller.ControllerListener listener, Bundle arguments) {
        super(listener);
        this.controller = controller;
        this.arguments = arguments;
    }

    @Override
    public final <T extends Serializable> void onServiceResult(T handler) {
        // The guard is on updateCallback itself, so a null result still reaches it.
        if (controller.updateCallback != null) {
            controller.updateCallback.onResult(handler, this.arguments);
        }
    }
}
