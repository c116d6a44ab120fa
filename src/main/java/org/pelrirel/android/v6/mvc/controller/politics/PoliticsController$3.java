package org.pelrirel.android.v6.mvc.controller.politics;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.wars.PoliticsEndedWarsView;

/**
 * Opens PoliticsEndedWarsView with the result once callback is set.
 */
public final class PoliticsController$3 extends AbstractAsyncServiceCallback {
    final PoliticsController controller;

    public PoliticsController$3(PoliticsController controller, ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast throws ClassCastException unless the result is a PoliticsEndedWarsEntity or
            // null.
            callback.onResult(new ViewRequest<>(PoliticsEndedWarsView.class, (PoliticsEndedWarsEntity) result));
        }
    }
}
