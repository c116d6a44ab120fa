package org.pelrirel.android.v6.mvc.controller.throne.battles;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MilitaryReportController$2 extends AbstractAsyncServiceCallback {
    final MilitaryReportController this$0;

    public MilitaryReportController$2(MilitaryReportController this$0, Controller.ControllerListener listener) {
        super(listener);
        this.this$0 = this$0;
    }

    /**
     * Forwards the result to the owner's updateCallback with null as the second argument instead
     * of opening a view. The null check covers callback, not updateCallback.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            this.this$0.updateCallback.onResult(result, null);
        }
    }
}
