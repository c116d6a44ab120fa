package org.pelrirel.android.v6.mvc.controller.politics;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.warriorday.BattlesOfTheDayView;

/**
 * Opens BattlesOfTheDayView with the result once callback is set.
 */
public final class PoliticsController$4 extends AbstractAsyncServiceCallback {
    final PoliticsController controller;

    public PoliticsController$4(PoliticsController controller, ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast throws ClassCastException unless the result is a
            // PoliticsBattlesOfTheDayEntity or null.
            ViewRequest request = new ViewRequest<>(BattlesOfTheDayView.class, (PoliticsBattlesOfTheDayEntity) result);
            callback.onResult(request);
        }
    }
}
