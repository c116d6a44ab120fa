/*
 * Requests an alliance from the ranking service and returns the reply through the controller's
 * updateCallback rather than as a view request. getAlliance creates the service with an
 * AllianceCallback that keeps the requested id, and the callback later attaches that id to the
 * result in a Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.overview2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

/**
 * Loads an alliance's dialog data for the influence range view; the rest comes from BaseController.
 */
public final class AllianceController extends BaseController {

    /**
     * The reply goes to updateCallback with the alliance id, through AllianceCallback.
     */
    public final void getAlliance(int allianceId) {
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AllianceCallback(this, listener, allianceId)).openAlliance(allianceId);
    }

    /**
     * Stores the requested id so it can travel with the reply in the arguments Bundle.
     */
    public static final class AllianceCallback extends AbstractAsyncServiceCallback {
        final AllianceController controller;
        final int allianceId;

        public AllianceCallback(AllianceController controller, Controller.ControllerListener listener, int allianceId) {
            super(listener);
            this.controller = controller;
            this.allianceId = allianceId;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // The result is passed on only while the inherited callback is set. The key allianceId
            // here differs from the alliance_id key used in ProfileController.
            if (callback != null) {
                Bundle arguments = new Bundle();
                arguments.putInt("allianceId", allianceId);
                controller.updateCallback.onResult(entity, arguments);
            }
        }
    }
}
