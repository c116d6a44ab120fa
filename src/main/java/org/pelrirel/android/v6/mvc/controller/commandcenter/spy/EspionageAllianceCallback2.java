/*
 * Turns an alliance espionage result into a request to show EspionageView. The bundle it passes
 * sets the hold type and preselects the holding whose id is the alliance id. The request goes
 * straight to the inherited listener rather than through a controller's update callback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;

public final class EspionageAllianceCallback2 extends AbstractAsyncServiceCallback {
    final SendSpiesController controller;
    final int allianceID;

    public EspionageAllianceCallback2(SendSpiesController controller, Controller.ControllerListener callback, int allianceID) {
        super(callback);
        this.controller = controller;
        this.allianceID = allianceID;
    }

    /**
     * The result is cast to IEspionageEntity, so a reply of another type throws ClassCastException
     * here, while a null reply passes the cast; the inherited callback is used without a null
     * check.
     */
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        Bundle bundle = new Bundle();
        bundle.putInt("espHoldType", 1);
        bundle.putInt("initial_selected_holding_id", allianceID);
        ViewRequest request = new ViewRequest<>(EspionageView.class, (IEspionageEntity) result, bundle);
        callback.onResult(request);
    }
}
