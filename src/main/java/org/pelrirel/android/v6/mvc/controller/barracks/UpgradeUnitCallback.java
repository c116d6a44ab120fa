/*
 * Handles the reply to a barracks upgrade. A reply with messages copies them onto the stored unit
 * entity, flags the Bundle and sends the unit upgrade view back to the controller's listener. A
 * reply without messages hands the same Bundle to the controller's loadTrainings, which shows the
 * trainings view.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView;

public final class UpgradeUnitCallback extends AbstractAsyncServiceCallback {

    final BarracksController controller;

    final BarracksUpgradeUnitEntity unitEntity;

    /**
     * Bundle built by BarracksController.upgrade with barrack_id and barrack_type; both branches
     * pass it on.
     */
    final Bundle bundle;

    public UpgradeUnitCallback(BarracksController controller,
                               final Controller.ControllerListener listener,
                               BarracksUpgradeUnitEntity unitEntity,
                               Bundle bundle) {

        super(listener);
        this.controller = controller;
        this.unitEntity = unitEntity;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null result makes hasMessages throw NullPointerException, and a result of any other
        // type fails this cast.
        BarracksUpgradeEntity entity = (BarracksUpgradeEntity) result;
        // with messages the upgrade view is shown again, otherwise the trainings are reloaded
        if (entity.hasMessages()) {
            // The messages are written onto the stored entity itself, not onto a copy.
            this.unitEntity.messages = entity.messages;
            bundle.putBoolean("BARRACKS_UPGRADE_UNIT_VIEW_TO_TRAINING", true);
            ViewRequest viewReq = new ViewRequest(BarracksUpgradeUnitView.class, this.unitEntity,
                    bundle);
            controller.listener.onResult(viewReq);
        } else
            controller.loadTrainings(bundle);
    }

}
