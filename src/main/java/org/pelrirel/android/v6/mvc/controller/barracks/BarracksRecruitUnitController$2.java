package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;

final class BarracksRecruitUnitController$2 extends AbstractAsyncServiceCallback {
    final BarracksRecruitUnitController controller;
    final Bundle bundle;

    /**
     * bundle is kept so that BarracksTrainingsView receives the arguments of the original request.
     */
    BarracksRecruitUnitController$2(BarracksRecruitUnitController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
        super(controllerListener);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // If no callback is set, the result is dropped and the cast never runs.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest<>(BarracksTrainingsView.class, (BarracksTrainingsEntity) serializable, this.bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
