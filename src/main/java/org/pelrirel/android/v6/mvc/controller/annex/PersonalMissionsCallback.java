/*
 * Receives the personal missions that AnnexPersonalMessageCallback loads and turns them into a
 * request for the missions screen. The entity is passed on without a cast, so any Serializable
 * result reaches the view. A fresh bundle is built for each result, so the flag shows membership
 * at the time the result arrives. The class is package-private and nothing is sent while the
 * inherited callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.annex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

/**
 * Opens the missions screen with the loaded entity. hasAlliance follows
 * PelriRelV6App.isInAlliance(), not anything in the entity.
 */
final class PersonalMissionsCallback extends AbstractAsyncServiceCallback {

    final AnnexController controller;

    PersonalMissionsCallback(AnnexController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            final boolean hasAlliance = PelriRelV6App.isInAlliance();
            Bundle bundle = new Bundle();
            bundle.putBoolean("hasAlliance", hasAlliance);
            ViewRequest vr = new ViewRequest(MissionsFragment.class, entity, bundle);
            callback.onResult(vr);
        }
    }
}
