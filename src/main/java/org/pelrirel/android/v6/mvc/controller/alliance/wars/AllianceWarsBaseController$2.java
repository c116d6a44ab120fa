package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceWarsBaseController$2 extends AbstractAsyncServiceCallback {

    public AllianceWarsBaseController$2(AllianceWarsBaseController controller,
            Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The result reaches the controller's updateCallback with no bundle, and only when
        // callback is set.
        if ((callback != null) && (callback != null)) {
            controller.updateCallback.onResult(result, null);
        }
    }
    final AllianceWarsBaseController controller;
}
