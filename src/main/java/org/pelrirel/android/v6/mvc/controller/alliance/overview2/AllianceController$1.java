package org.pelrirel.android.v6.mvc.controller.alliance.overview2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the service result to the controller's update callback, tagged with the alliance id it
 * was requested for.
 */
public final class AllianceController$1 extends AbstractAsyncServiceCallback {
    final AllianceController controller;
    final int allianceId;

    public AllianceController$1(AllianceController controller, Controller.ControllerListener listener, int allianceId) {
        super(listener);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // A new Bundle per result keeps each id under "allianceId" separate between calls.
            Bundle arguments = new Bundle();
            arguments.putInt("allianceId", allianceId);
            controller.updateCallback.onResult(entity, arguments);
        }
    }
}
