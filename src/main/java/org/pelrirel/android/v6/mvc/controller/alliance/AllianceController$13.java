package org.pelrirel.android.v6.mvc.controller.alliance;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyView;

/**
 * @noinspection unchecked
 */
public final class AllianceController$13 extends AbstractAsyncServiceCallback {
    final AllianceController controller;

    public AllianceController$13(AllianceController allianceController, Controller.ControllerListener listener) {
        super(listener);
        controller = allianceController;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        if (callback != null) {
            // hasRights stays false unless the result is an AllianceDiplomacyCurrentEntity, so a
            // null result or another type still opens the view.
            boolean hasRights = false;
            if (e instanceof AllianceDiplomacyCurrentEntity) {
                AllianceDiplomacyCurrentEntity entity = (AllianceDiplomacyCurrentEntity) e;
                hasRights = entity.hasRights;
            }
            Bundle bundle = new Bundle();
            // This view reads the key "has_rights", not the "hasRights" used by the tax and
            // treasury callbacks.
            bundle.putBoolean("has_rights", hasRights);
            ViewRequest viewRequest = new ViewRequest(AllianceDiplomacyView.class, e, bundle);
            callback.onResult(viewRequest);
        }
    }
}
