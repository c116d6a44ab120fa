package org.pelrirel.android.v6.mvc.controller.tournaments;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvcfork.alliance.createjoin.CreateJoinAllianceFragment;

/**
 * Opens CreateJoinAllianceFragment with the result, whatever view class was passed to the
 * constructor.
 */
public final class TournamentsRootController$1 extends AsyncServiceCallbackForView
{
    final TournamentsRootController this$0;
    
    public TournamentsRootController$1(final TournamentsRootController tournamentsRootController, final Controller.ControllerListener controllerListener, final Class clazz) {
        super(controllerListener, clazz);
        this.this$0 = tournamentsRootController;
    }
    
    @Override
    public final <E extends Serializable> void onServiceResult(final E e) {
        // The callback is not null-checked, so it must be set when the result arrives.
        this.callback.onResult(new ViewRequest(CreateJoinAllianceFragment.class, e));
    }
}
