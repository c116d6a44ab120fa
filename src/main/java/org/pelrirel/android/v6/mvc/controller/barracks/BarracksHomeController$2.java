package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;

public final class BarracksHomeController$2 extends AbstractAsyncServiceCallback {
    final BarracksHomeController controller;
    final Bundle bundle;

    /**
     * bundle is kept so that BarracksRecruitView receives the arguments of the original request.
     */
    public BarracksHomeController$2(BarracksHomeController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
        super(controllerListener);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // If no callback is set, the result is dropped and the cast never runs.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest<>(BarracksRecruitView.class, (BarracksRecruitEntity) serializable, this.bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
