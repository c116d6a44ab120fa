/*
 * Forwards an async service result to the espionage controller's update callback. It adds a new
 * bundle holding the alliance id captured at construction, so the receiver knows which alliance
 * the reply is for.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceDetailsCallback extends AbstractAsyncServiceCallback {
    final EspionageController2 controller;
    final int allianceId;

    public AllianceDetailsCallback(EspionageController2 controller, Controller.ControllerListener callback, int allianceID) {
        super(callback);
        this.controller = controller;
        this.allianceId = allianceID;
    }

    /**
     * Unlike the mission callbacks, this does not check the inherited callback and forwards every
     * result, null included.
     */
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        controller.updateCallback.onResult(result, bundle);
    }
}
