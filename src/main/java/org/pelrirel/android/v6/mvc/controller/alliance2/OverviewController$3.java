package org.pelrirel.android.v6.mvc.controller.alliance2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the result with the bundle captured at construction. The result is dropped when
 * updateCallback is null.
 */
public final class OverviewController$3 extends AbstractAsyncServiceCallback {

    final OverviewController controller;
    final Bundle bundle;

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (controller.updateCallback != null) {
            controller.updateCallback.onResult(result, bundle);
        }
    }

    public OverviewController$3(OverviewController controller, Controller.ControllerListener listener, Bundle bundle1) {
        super(listener);
        this.controller = controller;
        bundle = bundle1;
    }
}
