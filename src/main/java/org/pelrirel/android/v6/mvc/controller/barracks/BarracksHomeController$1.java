package org.pelrirel.android.v6.mvc.controller.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;

public final class BarracksHomeController$1 extends AbstractAsyncServiceCallback {
    final BarracksHomeController controller;

    public BarracksHomeController$1(BarracksHomeController controller, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // BarracksHomeView opens without a bundle. If the service returns another entity type, the
        // cast throws ClassCastException. With no callback set, the result is dropped.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest<>(BarracksHomeView.class, (BarracksHomeScreenEntity) serializable);
            this.callback.onResult(viewRequest);
        }
    }
}
