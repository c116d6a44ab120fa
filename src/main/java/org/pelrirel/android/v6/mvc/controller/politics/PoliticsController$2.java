package org.pelrirel.android.v6.mvc.controller.politics;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.PoliticsInfluenceRangeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.influencerange.PoliticsInfluenceRangeView;

/**
 * Opens PoliticsInfluenceRangeView with the result once callback is set.
 */
public final class PoliticsController$2 extends AbstractAsyncServiceCallback {
    final PoliticsController controller;

    public PoliticsController$2(PoliticsController controller, ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast throws ClassCastException unless the result is a
            // PoliticsInfluenceRangeEntity or null.
            callback.onResult(new ViewRequest<>(PoliticsInfluenceRangeView.class, (PoliticsInfluenceRangeEntity) result));
        }
    }
}
