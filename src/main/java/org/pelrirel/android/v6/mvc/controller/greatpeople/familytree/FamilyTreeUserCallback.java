/*
 * Sends a ranking player card to the controller's updateCallback with a new Bundle that holds the
 * user id the card was asked for, so the receiver can tell which player it shows.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class FamilyTreeUserCallback extends AbstractAsyncServiceCallback {
    final FamilyTree familyTree;
    /**
     * The same id that openRankingPlayer sent to the service.
     */
    final int userId;

    public FamilyTreeUserCallback(FamilyTree familyTree, Controller.ControllerListener listener, int userId) {
        super(listener);
        this.familyTree = familyTree;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        Bundle bundle = new Bundle();
        // For example, openRankingPlayer(42) ends here with a bundle whose "userId" is 42.
        bundle.putInt("userId", userId);
        familyTree.updateCallback.onResult(entity, bundle);
    }
}
