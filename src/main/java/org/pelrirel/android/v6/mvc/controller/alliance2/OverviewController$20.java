package org.pelrirel.android.v6.mvc.controller.alliance2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Calls updateCallback with no null check, so it must be set before the result arrives. The bundle is
 * fixed at construction.
 */
public final class OverviewController$20 extends AbstractAsyncServiceCallback {

    final OverviewController controller;
    final Bundle bundle;

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        controller.updateCallback.onResult(result, bundle);
    }

    public OverviewController$20(OverviewController controller, Controller.ControllerListener listener, Bundle bundle1) {
        super(listener);
        this.controller = controller;
        bundle = bundle1;
    }
}
