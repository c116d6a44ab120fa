package org.pelrirel.android.v6.mvc.controller.throne;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.thronehall.evolution.ThroneHallEvolutionFragment;

public final class ThroneHallController$5 extends AbstractAsyncServiceCallback {
    final ThroneHallController this$0;

    public ThroneHallController$5(ThroneHallController this$0, Controller.ControllerListener listener) {
        super(listener);
        this.this$0 = this$0;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Passes the result to ThroneHallEvolutionFragment without a cast. Callback is used
        // without a check, so it must be set when the result arrives.
        this.callback.onResult(new ViewRequest<>(ThroneHallEvolutionFragment.class, result));
    }
}
