/*
 * Sends the result of FamilyTree.invite straight to the controller's updateCallback with no
 * bundle, rather than building a view request.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FamilyTreeCallback extends AbstractAsyncServiceCallback {
    final FamilyTree familyTree;

    public FamilyTreeCallback(FamilyTree familyTree, Controller.ControllerListener listener) {
        super(listener);
        this.familyTree = familyTree;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // No null check guards this call, so updateCallback must be set on the controller before
        // the service answers, or a NullPointerException follows.
        familyTree.updateCallback.onResult(entity, null);
    }
}
