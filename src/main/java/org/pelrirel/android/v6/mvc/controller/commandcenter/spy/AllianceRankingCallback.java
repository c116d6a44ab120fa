/*
 * Attaches the alliance id to a ranking service result and hands both to the send-spies
 * controller's update callback. SendSpiesController.openAlliance creates one per request, so each
 * reply carries its own id.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceRankingCallback extends AbstractAsyncServiceCallback {
    final SendSpiesController controller;
    final int allianceID;

    public AllianceRankingCallback(SendSpiesController controller, Controller.ControllerListener callback, int allianceID) {
        super(callback);
        this.controller = controller;
        this.allianceID = allianceID;
    }

    /**
     * The bundle key is spelled allianceId, the same key the espionage-side alliance callback
     * uses, so one receiver can read both.
     */
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceID);
        controller.updateCallback.onResult(result, bundle);
    }
}
