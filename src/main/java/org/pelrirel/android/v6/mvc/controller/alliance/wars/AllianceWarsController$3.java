package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceWarsController$3 extends
        AbstractAsyncServiceCallback {

    public AllianceWarsController$3(AllianceWarsController controller,
            Controller.ControllerListener listener, int allianceId) {
        super(listener);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Runs whether or not callback is set. Every result reaches updateCallback with allianceId
        // in the bundle under that key.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        controller.updateCallback.onResult(result, bundle);
    }
    
    final AllianceWarsController controller;
    final int allianceId;
}
