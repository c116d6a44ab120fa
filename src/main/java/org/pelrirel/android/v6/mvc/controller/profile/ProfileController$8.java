/*
 * Turns a profile service reply into a ViewRequest for ProfileView that carries the Bundle given
 * at construction.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;

public final class ProfileController$8 extends AbstractAsyncServiceCallback {
    final ProfileController controller;
    /**
     * Held by reference, so changes the caller makes before the reply arrives are part of what the
     * view request receives.
     */
    final Bundle arguments;

    public ProfileController$8(ProfileController controller, Controller.ControllerListener listener, Bundle arguments) {
        super(listener);
        this.controller = controller;
        this.arguments = arguments;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // A null result or a missing callback ends the call without any request.
        if (callback != null && serializable != null) {
            ViewRequest viewRequest = new ViewRequest<>(ProfileView.class,
                    serializable, this.arguments);
            callback.onResult(viewRequest);
        }
    }
}
