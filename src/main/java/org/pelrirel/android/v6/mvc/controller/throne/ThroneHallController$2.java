package org.pelrirel.android.v6.mvc.controller.throne;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.throne.army.ThroneHallArmyView;

public final class ThroneHallController$2 extends AbstractAsyncServiceCallback {
    final ThroneHallController this$0;

    public ThroneHallController$2(ThroneHallController this$0, Controller.ControllerListener listener) {
        super(listener);
        this.this$0 = this$0;
    }

    /**
     * The result must be a ThroneHallArmyEntity, or a ClassCastException is thrown. Unlike $1,
     * callback is used without a check, so it must be set when the result arrives.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        this.callback.onResult(new ViewRequest<>(ThroneHallArmyView.class, (ThroneHallArmyEntity) result));
    }
}
