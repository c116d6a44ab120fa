/*
 * Handles gold transfers to allies at the depot station. sendGold posts a transfer, and
 * SendGoldCallback then shows DepotStationView, or loads personal missions instead when the reply
 * carries a blocking message. selectAlly and updateGoldAmount reload the transfer figures and pass
 * them to updateCallback without opening a view. DepotStationCallback opens the depot view without
 * the check, and PersonalMissionsCallback opens MissionsFragment on tab 0 with the alliance flag
 * read from the app.
 */
package org.pelrirel.android.v6.mvc.controller.missions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationGoldTransferAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

/**
 * Callbacks for this controller are its nested classes.
 */
public final class MissionsController extends BaseController {

    /**
     * Sends the gold; the reply opens the depot station again (SendGoldCallback).
     */
    public final void sendGold(int allyId, int gold) {
        // Builds a new service and callback for each send. The callback holds this controller so
        // it can use its listener for the fallback load.
        AsyncServiceFactory.createAsyncService(DepotStationGoldTransferAsyncService.class,
                new SendGoldCallback(this, listener)).sendGold(allyId, gold);
    }

    /**
     * Reloads the transfer figures for the chosen ally; the reply goes to updateCallback.
     */
    public final void selectAlly(int allyId, int gold) {
        // Makes the same request as updateGoldAmount, and the chosen ally is kept nowhere in this
        // controller.
        updateGoldAmount(allyId, gold);
    }

    public final void updateGoldAmount(int allyId, int gold) {
        // The reply never opens a view; GoldTransferCallback passes it only to updateCallback,
        // with null args.
        AsyncServiceFactory.createAsyncService(DepotStationGoldTransferAsyncService.class,
                new GoldTransferCallback(this, listener)).loadGoldTransfer(allyId, gold);
    }

    public static final class SendGoldCallback extends AbstractAsyncServiceCallback {
        final MissionsController controller;

        public SendGoldCallback(MissionsController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // With no callback set, neither the fallback load nor the depot view request happens.
            if (callback != null) {
                // An invalid entity never reaches DepotStationView; PersonalMissionsCallback builds the
                // view from the personal missions result.
                if (BaseViewFragment.hasBlockingMessage((BaseEntity) entity)) {
                    // Fall back to the personal missions screen
                    MissionsPersonalService service = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new PersonalMissionsCallback(controller, controller.listener));
                    // The fallback callback is built with controller.listener, the same controller
                    // whose listener sendGold passed to this callback.
                    service.loadPersonalMissions();
                    // Returning here sends nothing to callback for this entity; the only view
                    // request comes later, from the missions load.
                    return;
                }
                // Reached only when the entity has no blocking message.
                ViewRequest request = new ViewRequest<>(DepotStationView.class, entity);
                callback.onResult(request);
            }
        }
    }

    public static final class GoldTransferCallback extends AbstractAsyncServiceCallback {
        final MissionsController controller;

        public GoldTransferCallback(MissionsController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // Checks updateCallback rather than callback; when none is set, the figures are
            // dropped.
            if (controller.updateCallback != null) {
                controller.updateCallback.onResult(entity, null);
            }
        }
    }

    /**
     * Opens DepotStationView with the entity as received, without the validity check
     * SendGoldCallback applies.
     */
    public static final class DepotStationCallback extends AbstractAsyncServiceCallback {
        final MissionsController controller;

        public DepotStationCallback(MissionsController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            if (callback != null) {
                ViewRequest request = new ViewRequest<>(DepotStationView.class, entity);
                callback.onResult(request);
            }
        }
    }

    /**
     * Package-private, unlike the other nested callbacks here, and a separate class from the
     * callbacks of the same name in the other missions controllers.
     */
    static final class PersonalMissionsCallback extends AbstractAsyncServiceCallback {
        final MissionsController controller;

        PersonalMissionsCallback(MissionsController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            if (callback != null) {
                // The flag comes from PelriRelV6App.isInAlliance(), not from any field of the
                // entity.
                boolean hasAlliance = PelriRelV6App.isInAlliance();
                Bundle args = new Bundle();
                args.putBoolean("hasAlliance", hasAlliance);
                // The tab is always 0, and no close_from_back_button flag is set, unlike the
                // same-named callbacks in the other two controllers.
                args.putInt("arg_selected_tab", 0);
                ViewRequest viewRequest = new ViewRequest<>(MissionsFragment.class, entity, args);
                callback.onResult(viewRequest);
            }
        }
    }
}
