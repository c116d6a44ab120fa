package org.pelrirel.android.v6.mvc.controller.worldboss;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class ScoutingController$3 extends AbstractAsyncServiceCallback {

    public ScoutingController$3(ScoutingController scoutingController, Controller.ControllerListener controllerListener, Bundle bundle) {
        super(controllerListener);
        this.controller = scoutingController;
        this.bundle = bundle;
    }


    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The result is passed without a cast, so any Serializable is accepted. The bundle
            // from construction goes along as view arguments, and nothing happens without a
            // callback.
            ViewRequest<?> request = new ViewRequest<>(MissionsFragment.class, result, bundle);
            callback.onResult(request);
        }
    }

    final ScoutingController controller;
    final Bundle bundle;
}
