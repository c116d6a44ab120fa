/*
 * Turns a completed service result into a request to show BabysittersInviteView, carrying the
 * bundle supplied at construction. The listener given to the superclass is read back as callback,
 * and only that listener receives the request.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersInviteView;

public final class BabysittersInviteLoader extends AbstractAsyncServiceCallback {
    final SettingsController controller;
    final Bundle bundle;

    public BabysittersInviteLoader(SettingsController controller,
            ControllerListener callback, Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(
            E result) {

        // With no listener the result is dropped. Otherwise the result goes to the view uncast, so
        // whatever Serializable the service returned reaches it with no type check.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest<>(BabysittersInviteView.class,
                    result, this.bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
