package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.barracks.DisbandUnitView;

public final class BarracksHomeController$4 extends AbstractAsyncServiceCallback {
    final BarracksHomeController controller;
    /**
     * Only the barrack type is captured. A new bundle is built from it for each result.
     */
    final int barrackType;

    public BarracksHomeController$4(BarracksHomeController controller, Controller.ControllerListener controllerListener, int barrackType) {
        super(controllerListener);
        this.controller = controller;
        this.barrackType = barrackType;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        if (this.callback != null) {
            Bundle bundle = new Bundle();
            // This key is the only entry in the bundle passed to DisbandUnitView, so the view gets
            // no other arguments.
            bundle.putInt("barrack_type", this.barrackType);
            ViewRequest viewRequest = new ViewRequest<>(DisbandUnitView.class, (BarracksDisbandEntity) serializable, bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
