/*
 * Receives the court list that FamilyTree.openCourt requests with no user id and wraps it in a
 * CourtPersonView request. It is built the same way as CourtPersonAltCallback; only the request
 * that creates it differs.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.CourtPersonView;

public final class CourtPersonCallback extends AbstractAsyncServiceCallback {
    final FamilyTree familyTree;
    final Bundle bundle;

    public CourtPersonCallback(FamilyTree familyTree, Controller.ControllerListener listener, Bundle bundle) {
        super(listener);
        this.familyTree = familyTree;
        // Kept so the bundle given to openCourt reaches the view together with the result.
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // If no result callback is set, the result is dropped.
        if (callback != null) {
            // The service must return a CourtEntity, or this cast throws ClassCastException.
            ViewRequest<CourtEntity> viewRequest = new ViewRequest<>(CourtPersonView.class, (CourtEntity) entity, bundle);
            callback.onResult(viewRequest);
        }
    }
}
