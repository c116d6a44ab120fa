package org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the result with the captured userId as a "userId" extra, and checks no callback for
 * null first.
 */
public final class BattlesOfTheDayController$1 extends AbstractAsyncServiceCallback {
    final BattlesOfTheDayController controller;
    final int val$userId;

    public BattlesOfTheDayController$1(BattlesOfTheDayController controller, ControllerListener listener, int userId) {
        super(listener);
        this.controller = controller;
        val$userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A new Bundle is made for each result, so the extras hold only this userId.
        Bundle extras = new Bundle();
        extras.putInt("userId", val$userId);
        controller.updateCallback.onResult(result, extras);
    }
}
