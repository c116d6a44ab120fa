package org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the result to controller.updateCallback with null extras, but only while callback is
 * non-null.
 */
public final class MilitaryReportController$2 extends AbstractAsyncServiceCallback {
    final MilitaryReportController controller;

    public MilitaryReportController$2(MilitaryReportController controller, ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            controller.updateCallback.onResult(result, null);
        }
    }
}
