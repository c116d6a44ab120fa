/*
 * Loads the alliance wars list and provides callbacks for follow-up requests. loadWars builds a
 * service whose reply opens WarsTabFragment with the raw result. WarBattlesCallback opens
 * BattlesView with the battles and a bundle holding the war id. OpenAllianceCallback passes the
 * result and an allianceId bundle to the controller's updateCallback. Ids are fixed when each
 * callback is built, so one callback instance serves one war or one alliance.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.AllianceWarsAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.wars.BattlesView;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabFragment;

public final class AllianceWarsController extends BaseController {

    public final void loadWars() {
        // The callback is attached when the service is created, before load starts the request
        // below.
        final AllianceWarsAsyncService allianceWarsAsyncService = AsyncServiceFactory
                .createAsyncService(AllianceWarsAsyncService.class,
                        new AbstractAsyncServiceCallback(listener) {

                            @Override
                            public final <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) { // NOSONAR
                                    // Ownership of the result passes to the view unchanged; no
                                    // type check is made on it here.
                                    ViewRequest viewRequest = new ViewRequest<>(
                                            WarsTabFragment.class, result);
                                    callback.onResult(viewRequest);
                                }
                            }
                        });
        allianceWarsAsyncService.load();
    }

    public static final class WarBattlesCallback extends AbstractAsyncServiceCallback {

        public WarBattlesCallback(AllianceWarsController controller, Controller.ControllerListener listener,
                int warId) {
            super(listener);
            this.controller = controller;
            this.warId = warId;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            // The bundle is built before the null check and thrown away when callback is null.
            Bundle bundle = new Bundle();
            // Carries the id given at construction; for example warId 7 puts war_id = 7, whatever
            // the result holds.
            bundle.putInt("war_id", warId);
            if (callback != null) {
                // Inside the check the result is cast to WarBattlesEntity, so any other result
                // type throws ClassCastException.
                ViewRequest viewRequest = new ViewRequest<>(BattlesView.class,
                        (WarBattlesEntity) result, bundle);
                callback.onResult(viewRequest);
            }
        }
        final AllianceWarsController controller;
        final int warId;
    }

    public static final class OpenAllianceCallback extends
            AbstractAsyncServiceCallback {

        public OpenAllianceCallback(AllianceWarsController controller,
                Controller.ControllerListener listener, int allianceId) {
            super(listener);
            this.controller = controller;
            this.allianceId = allianceId;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            // Delivers whether or not callback is set, since only updateCallback is used;
            // controller must be non-null or this throws.
            Bundle bundle = new Bundle();
            bundle.putInt("allianceId", allianceId);
            controller.updateCallback.onResult(result, bundle);
        }
    
        final AllianceWarsController controller;
        final int allianceId;
    }
}
