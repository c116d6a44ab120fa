/*
 * Routes an email-confirmation service result to ConfirmEmailView, attaching the bundle supplied
 * at construction. The request goes out through the listener handed to the superclass.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.ConfirmEmailView;

public final class ConfirmEmailLoader extends AbstractAsyncServiceCallback {
    final SettingsController controller;
    final Bundle bundle;

    public ConfirmEmailLoader(SettingsController controller, ControllerListener callback, Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {

        // Delivery only happens when a listener was supplied; otherwise the result is ignored.
        if (this.callback != null) {
            // The bundle is read here without this., but it is the same final field set in the
            // constructor. A result of any other type than ConfirmEmailEntity throws
            // ClassCastException.
            ViewRequest viewRequest = new ViewRequest<>(ConfirmEmailView.class, (ConfirmEmailEntity) result, bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
