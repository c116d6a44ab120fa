package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceWarsDetailsController$2 extends
        AbstractAsyncServiceCallback {

    public AllianceWarsDetailsController$2(AllianceWarsDetailsController controller,
            Controller.ControllerListener listener, int allianceId) {
        super(listener);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Runs whether or not callback is set. Every result reaches updateCallback with allianceId
        // stored in the bundle under the key allianceId.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        controller.updateCallback.onResult(result, bundle);
    }
    final AllianceWarsDetailsController controller;
    final int allianceId;
}
