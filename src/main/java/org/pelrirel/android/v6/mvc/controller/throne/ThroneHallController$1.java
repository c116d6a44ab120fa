package org.pelrirel.android.v6.mvc.controller.throne;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.throne.economy.ThroneHallStatisticsView;

public final class ThroneHallController$1 extends AbstractAsyncServiceCallback {
    final ThroneHallController this$0;

    public ThroneHallController$1(ThroneHallController this$0, Controller.ControllerListener listener) {
        super(listener);
        this.this$0 = this$0;
    }

    /**
     * Shows the result in ThroneHallStatisticsView without a cast, so any Serializable passes.
     * Nothing happens when no callback is attached.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            this.callback.onResult(new ViewRequest<>(ThroneHallStatisticsView.class, result));
        }
    }
}
