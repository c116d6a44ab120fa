/*
 * Forwards an alliance update result to the controller's updateCallback, tagging it with the
 * alliance id in a fresh Bundle under the key allianceId.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceUpdateCallback extends AbstractAsyncServiceCallback {
    final CapitulationController controller;
    final int allianceId;

    public AllianceUpdateCallback(CapitulationController capitulationController,
                                  ControllerListener controllerListener, int i) {
        super(controllerListener);
        this.controller = capitulationController;
        this.allianceId = i;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", this.allianceId);
        // updateCallback is inherited by CapitulationController and must be non-null; this path
        // never consults the inherited callback.
        this.controller.updateCallback.onResult(result, bundle);
    }
}
