package org.pelrirel.android.v6.mvc.controller.alliance.polls;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AlliancePollsController$2 extends
        AbstractAsyncServiceCallback {

    final AlliancePollsController controller;

    public AlliancePollsController$2(AlliancePollsController controller,
            Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    /**
     * Works like the plain update handler, except that the bundle passed along has fromRemove set
     * to true. Results are dropped when callback is null.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromRemove", true);
            controller.updateCallback.onResult(result, bundle);
        }
    }
}
