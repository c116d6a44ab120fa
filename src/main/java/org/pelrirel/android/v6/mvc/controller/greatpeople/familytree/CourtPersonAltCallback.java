/*
 * Receives the court members of another user, which FamilyTree.openOtherCourt requests by user id,
 * and turns them into a view request for CourtPersonView. The view gets the bundle that was given
 * when the request started.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.CourtPersonView;

public final class CourtPersonAltCallback extends AbstractAsyncServiceCallback {
    final FamilyTree familyTree;
    final Bundle bundle;

    public CourtPersonAltCallback(FamilyTree familyTree, Controller.ControllerListener listener, Bundle bundle) {
        super(listener);
        this.familyTree = familyTree;
        // The bundle is held until the service answers and is then handed to the view request as
        // its extras.
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Without a result callback the entity is discarded and no view opens.
        if (callback != null) {
            // Any result other than a CourtEntity fails this cast with a ClassCastException.
            ViewRequest<CourtEntity> viewRequest = new ViewRequest<>(CourtPersonView.class, (CourtEntity) entity, bundle);
            callback.onResult(viewRequest);
        }
    }
}
