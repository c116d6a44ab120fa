package org.pelrirel.android.v6.mvc.controller.missions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

/**
 * Opens MissionsFragment on tab 0 after the personal-missions fallback load.
 */
final class MissionsController$4 extends AbstractAsyncServiceCallback {
    final MissionsController controller;

    MissionsController$4(MissionsController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The flag comes from PelriRelV6App.isInAlliance(), not from any field of the
            // entity.
            boolean hasAlliance = PelriRelV6App.isInAlliance();
            Bundle args = new Bundle();
            args.putBoolean("hasAlliance", hasAlliance);
            // Always tab 0, whatever screen led here.
            args.putInt("arg_selected_tab", 0);
            ViewRequest viewRequest = new ViewRequest<>(MissionsFragment.class, entity, args);
            callback.onResult(viewRequest);
        }
    }
}
