package org.pelrirel.android.v6.mvcfork.alliance.create;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class CreateAllianceIdCallback extends AbstractAsyncServiceCallback {
    final AllianceCreateController controller;
    final int allianceId;

    public CreateAllianceIdCallback(AllianceCreateController controller, Controller.ControllerListener listener, int allianceId) {
        super(listener);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // Tags the result with the allianceId given at construction, under "allianceId". There is
        // no null check, so updateCallback must be set before the result arrives.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        controller.updateCallback.onResult(serializable, bundle);
    }
}
