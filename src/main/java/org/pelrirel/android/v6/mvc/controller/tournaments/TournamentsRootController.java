/*
 * Holds two result callbacks for a root-level controller. One sends a create-or-join-alliance
 * result to CreateJoinAllianceFragment through the inherited view callback. The other passes a
 * tournament-claim result to the controller's updateCallback without a bundle.
 */
package org.pelrirel.android.v6.mvc.controller.tournaments;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvcfork.alliance.createjoin.CreateJoinAllianceFragment;

/**
 * Adds no fields or methods; its result callbacks are CreateJoinAllianceCallback and
 * ClaimTournamentCallback.
 */
public final class TournamentsRootController extends BaseController {
    /**
     * The view class given to the constructor goes only to the superclass. onServiceResult always
     * targets CreateJoinAllianceFragment, whatever that class is.
     */
    public static final class CreateJoinAllianceCallback extends AsyncServiceCallbackForView
    {
        final TournamentsRootController controller;
        
        public CreateJoinAllianceCallback(final TournamentsRootController tournamentsRootController, final Controller.ControllerListener controllerListener, final Class clazz) {
            super(controllerListener, clazz);
            this.controller = tournamentsRootController;
        }
        
        @Override
        public final <E extends Serializable> void onServiceResult(final E e) {
            // The result is wrapped without a null check, so a null result still produces a
            // ViewRequest.
            this.callback.onResult(new ViewRequest(CreateJoinAllianceFragment.class, e));
        }
    }

    public static final class ClaimTournamentCallback extends AsyncServiceCallbackForView
    {
        final TournamentsRootController controller;
        
        public ClaimTournamentCallback(final TournamentsRootController tournamentsRootController, final Controller.ControllerListener controllerListener, final Class clazz) {
            super(controllerListener, clazz);
            this.controller = tournamentsRootController;
        }
        
        @Override
        public final <E extends Serializable> void onServiceResult(final E e) {
            // The controller's updateCallback is read when the result arrives. If it is null at
            // that point, the result is dropped.
            if (this.controller.updateCallback != null) {
                this.controller.updateCallback.onResult(e, null);
            }
        }
    }
}
