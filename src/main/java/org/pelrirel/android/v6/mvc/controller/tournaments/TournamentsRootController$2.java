package org.pelrirel.android.v6.mvc.controller.tournaments;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

/**
 * Hands results to the root controller's updateCallback with no Bundle, instead of opening a view.
 */
public final class TournamentsRootController$2 extends AsyncServiceCallbackForView
{
    final TournamentsRootController this$0;
    
    public TournamentsRootController$2(final TournamentsRootController tournamentsRootController, final Controller.ControllerListener controllerListener, final Class clazz) {
        super(controllerListener, clazz);
        this.this$0 = tournamentsRootController;
    }
    
    @Override
    public final <E extends Serializable> void onServiceResult(final E e) {
        // When no update callback is registered, the result is dropped.
        if (this.this$0.updateCallback != null) {
            this.this$0.updateCallback.onResult(e, null);
        }
    }
}
