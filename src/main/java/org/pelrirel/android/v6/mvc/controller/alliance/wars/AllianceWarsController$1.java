package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.wars.BattlesView;

public final class AllianceWarsController$1 extends AbstractAsyncServiceCallback {

    public AllianceWarsController$1(AllianceWarsController controller, Controller.ControllerListener listener,
            int warId) {
        super(listener);
        this.controller = controller;
        this.warId = warId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The bundle carries war_id to BattlesView with the battles. It is built before the
        // callback check, so it is discarded when callback is null.
        Bundle bundle = new Bundle();
        bundle.putInt("war_id", warId);
        if (callback != null) {
            // A result that is not a WarBattlesEntity throws ClassCastException here.
            ViewRequest viewRequest = new ViewRequest<>(BattlesView.class,
                    (WarBattlesEntity) result, bundle);
            callback.onResult(viewRequest);
        }
    }
    final AllianceWarsController controller;
    final int warId;
}
