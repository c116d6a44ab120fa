package org.pelrirel.android.v6.mvc.controller.throne;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.throne.battles.ThroneHallBattlesView;

public final class ThroneHallController$3 extends AbstractAsyncServiceCallback {
    final ThroneHallController this$0;

    public ThroneHallController$3(ThroneHallController this$0, Controller.ControllerListener listener) {
        super(listener);
        this.this$0 = this$0;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The result must be a ThroneHallBattlesEntity, or a ClassCastException is thrown.
        // Callback is used without a check, so it must be set when the result arrives.
        this.callback.onResult(new ViewRequest<>(ThroneHallBattlesView.class, (ThroneHallBattlesEntity) result));
    }
}
