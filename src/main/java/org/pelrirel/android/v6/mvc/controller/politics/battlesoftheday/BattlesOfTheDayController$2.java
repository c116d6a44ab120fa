package org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards every result to controller.updateCallback with null extras, and checks no callback for
 * null first.
 */
public final class BattlesOfTheDayController$2 extends AbstractAsyncServiceCallback {
    final BattlesOfTheDayController controller;

    public BattlesOfTheDayController$2(BattlesOfTheDayController controller, ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        controller.updateCallback.onResult(result, null);
    }
}
