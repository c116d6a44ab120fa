package org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.warriorday.WarriorOfTheDayView;

/**
 * Opens WarriorOfTheDayView with the result once callback is set.
 */
public final class BattlesOfTheDayController$3 extends AbstractAsyncServiceCallback {
    final BattlesOfTheDayController controller;

    public BattlesOfTheDayController$3(BattlesOfTheDayController controller, ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast throws ClassCastException unless the result is a WarriorOfTheDayEntity or
            // null.
            ViewRequest request = new ViewRequest<>(WarriorOfTheDayView.class, (WarriorOfTheDayEntity) result);
            callback.onResult(request);
        }
    }
}
