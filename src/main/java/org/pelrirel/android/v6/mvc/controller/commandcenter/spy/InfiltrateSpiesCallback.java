/*
 * Passes the result of an infiltrate request back through the send-spies controller's update
 * callback. A new bundle holds the SpyMission the request was sent for.
 * SendSpiesController.infiltrateSpies builds one per call.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class InfiltrateSpiesCallback extends AbstractAsyncServiceCallback {
    final SendSpiesController controller;
    final SpyMission mission;

    public InfiltrateSpiesCallback(SendSpiesController controller, Controller.ControllerListener callback, SpyMission mission) {
        super(callback);
        this.controller = controller;
        this.mission = mission;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // The update is skipped when no listener was supplied; the mission key is SpyMission's
        // simple class name.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpyMission.class.getSimpleName(), mission);
            controller.updateCallback.onResult(result, bundle);
        }
    }
}
