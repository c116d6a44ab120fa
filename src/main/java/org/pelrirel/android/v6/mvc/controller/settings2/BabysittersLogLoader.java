/*
 * Converts a service result into a request for BabysitterLogView and hands it to the listener
 * passed to the superclass, which this class reads back as callback. The controller and bundle are
 * both fixed when the loader is built.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysitterLogView;

/**
 * Callback that routes a BabysittersLogEntity result to BabysitterLogView with the bundle
 * supplied at construction.
 */
public final class BabysittersLogLoader extends
        AbstractAsyncServiceCallback {
    final SettingsController controller;
    final Bundle bundle;

    public BabysittersLogLoader(SettingsController controller, ControllerListener callback, Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {

        // A null listener means no request is built and the result is silently discarded.
        if (this.callback != null) {
            // The cast throws ClassCastException if the service returns any other type. A null
            // result passes the cast and is forwarded as null.
            ViewRequest viewRequest = new ViewRequest<>(BabysitterLogView.class, (BabysittersLogEntity) result, this.bundle);

            this.callback.onResult(viewRequest);
        }
    }
}
