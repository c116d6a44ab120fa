/*
 * Hands a mission-details result to the espionage controller's update callback, along with a fresh
 * bundle holding the SpyMission it was created for.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MissionDetailsCallback extends AbstractAsyncServiceCallback {
    final EspionageController2 controller;
    final SpyMission mission;

    public MissionDetailsCallback(EspionageController2 controller, Controller.ControllerListener callback,
                                   SpyMission mission) {
        super(callback);
        this.controller = controller;
        this.mission = mission;
    }
    /**
     * Does nothing without a listener. The mission is stored under SpyMission's simple class name,
     * the same key the other mission callbacks use, so one receiver can read it from all of them.
     */
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpyMission.class.getSimpleName(), mission);
            controller.updateCallback.onResult(result, bundle);
        }
    }
}
