package org.pelrirel.android.v6.mvc.controller.throne;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.throne.resources.SpecialResourcesView;

public final class ThroneHallController$4 extends AbstractAsyncServiceCallback {
    final ThroneHallController this$0;

    public ThroneHallController$4(ThroneHallController this$0, Controller.ControllerListener listener) {
        super(listener);
        this.this$0 = this$0;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The result must be a ThroneHallSpecialResourcesEntity, or a ClassCastException is
        // thrown. Callback is used without a check, so it must be set when the result arrives.
        this.callback.onResult(new ViewRequest<>(SpecialResourcesView.class, (ThroneHallSpecialResourcesEntity) result));
    }
}
