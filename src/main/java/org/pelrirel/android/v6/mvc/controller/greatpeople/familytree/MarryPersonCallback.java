/*
 * Wraps the marry data loaded by FamilyTree.openMarryWith in a view request for MarryPersonView,
 * together with the bundle the caller supplied.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.MarryPersonView;

public final class MarryPersonCallback extends AbstractAsyncServiceCallback {
    final FamilyTree familyTree;
    /**
     * Held until the result arrives, then used as the view request's extras.
     */
    final Bundle bundle;

    public MarryPersonCallback(FamilyTree familyTree, Controller.ControllerListener listener, Bundle bundle) {
        super(listener);
        this.familyTree = familyTree;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // With no result callback set, the entity is discarded.
        if (callback != null) {
            // A result that is not a MarryEntity throws ClassCastException at this cast.
            ViewRequest<MarryEntity> viewRequest = new ViewRequest<>(MarryPersonView.class, (MarryEntity) entity, bundle);
            callback.onResult(viewRequest);
        }
    }
}
