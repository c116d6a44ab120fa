package org.pelrirel.android.v6.mvc.controller.alliance2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

/**
 * Builds a MissionsFragment request that tells the view whether the player is in an alliance.
 */
public final class AllianceProfileController$1 extends AbstractAsyncServiceCallback {

    public AllianceProfileController$1(AllianceProfileController allianceProfileController, Controller.ControllerListener controllerListener, int i) {
        super(controllerListener);
        this.controller = allianceProfileController;
        this.tab = i;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // Defaults to true when the result is not a MissionsPersonalEntity, null included. So
            // only that entity can report that there is no alliance.
            boolean hasAlliance = true;
            if (result instanceof MissionsPersonalEntity) {
                MissionsPersonalEntity entity = (MissionsPersonalEntity) result;
                hasAlliance = entity.isInAlliance;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("hasAlliance", hasAlliance);
            // Tab 2 maps to selected tab index 1. Any other tab leaves arg_selected_tab unset.
            if (tab == 2) {
                bundle.putInt("arg_selected_tab", 1);
            }
            ViewRequest request = new ViewRequest(MissionsFragment.class, result, bundle);
            callback.onResult(request);
        }
    }

    final AllianceProfileController controller;
    final int tab;
}
