package org.pelrirel.android.v6.mvc.controller.build;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Sends the result, together with the captured bundle, to the owning controller's updateCallback
 * rather than opening a new view.
 */
public final class BuildScreenController$3 extends AbstractAsyncServiceCallback {
    final BuildScreenController this$0;
    final Bundle val$bundle;

    public BuildScreenController$3(BuildScreenController buildScreenController, Controller.ControllerListener controllerListener, Bundle bundle) {
        super(controllerListener);
        this.this$0 = buildScreenController;
        this.val$bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // Goes through updateCallback, not callback, so there is no callback check here.
        this.this$0.updateCallback.onResult(e, this.val$bundle);
    }
}
