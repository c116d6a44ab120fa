package org.pelrirel.android.v6.mvc.controller.alliance2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.realminfo.RealmInfoFragment;

public final class OverviewController$11 extends AbstractAsyncServiceCallback {

    final OverviewController controller;

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The result is passed to RealmInfoFragment without a cast, so any serializable type is
        // accepted. Nothing happens when callback is null.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest(RealmInfoFragment.class, result);
            callback.onResult(viewRequest);
        }
    }

    public OverviewController$11(OverviewController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }
}
