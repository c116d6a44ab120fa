/*
 * Handles barracks trainings and unit upgrades. loadTrainings asks the trainings service for all
 * trainings and turns a non-null reply into a view request for the trainings view. upgrade puts
 * the barracks id and type into a Bundle and sends the units to the upgrade service. The reply
 * goes to UpgradeUnitCallback, which either reopens the upgrade screen or calls loadTrainings with
 * that same Bundle, so the ids stay available on both paths.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;

public final class BarracksController extends BaseController {

    public final void loadTrainings(final Bundle bundle) {
        AsyncServiceFactory.createAsyncService(BarracksTrainingsAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // A null reply builds no view request, so nothing reaches the callback.
                        if (result != null) {
                            ViewRequest viewRequest = new ViewRequest(BarracksTrainingsView.class,
                                    (BarracksTrainingsEntity) result, bundle);
                            callback.onResult(viewRequest);
                        }
                    }
                }).load("all");
    }

    /**
     * Upgrades units in a barracks. The reply reopens the upgrade screen when it carries messages,
     * otherwise the trainings are loaded.
     */
    public final void upgrade(int barracksId, BarracksUpgradeAsyncService.UpgradeParam[] units,
            BarracksUpgradeUnitEntity unitEntity) {
        Bundle bundle = new Bundle();
        bundle.putInt("barrack_id", barracksId);
        // Every upgrade started from here sets barrack_type to 4.
        bundle.putInt("barrack_type", 4);
        // UpgradeUnitCallback receives this controller, so its no-message branch can call
        // loadTrainings on it.
        AsyncServiceFactory.getUpgradeService(new UpgradeUnitCallback(this, listener, unitEntity, bundle))
                .upgrade(barracksId, units);
    }
}
