package org.pelrirel.android.v6.mvc.controller.alliance2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestListener;

public final class OverviewController$6 extends AbstractAsyncServiceCallback {

    final OverviewController controller;
    final Bundle bundle;
    final HoldingController.Callback holdingCallback;

    /**
     * Shows DailyQuestListener first and then passes the raw result to holdingCallback. Neither
     * callback is null-checked, and a non-null result that is not a WheelOfFortuneEntity throws
     * before either call.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        ViewRequest viewRequest = new ViewRequest(DailyQuestListener.class, (WheelOfFortuneEntity)result, bundle);
        callback.onResult(viewRequest);
        holdingCallback.onResult(result, null);
    }

    public OverviewController$6(OverviewController controller, Controller.ControllerListener listener, Bundle bundle1, HoldingController.Callback callback) {
        super(listener);
        this.controller = controller;
        bundle = bundle1;
        holdingCallback = callback;
    }
}
