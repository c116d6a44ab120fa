package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabFragment;

public final class AllianceWarsDetailsController$1 extends
        AbstractAsyncServiceCallback {

    final AllianceWarsDetailsController controller;

    public AllianceWarsDetailsController$1(AllianceWarsDetailsController controller,
            Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // When callback is null the result is dropped and WarsTabFragment is not opened.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest<>(WarsTabFragment.class, result);
            callback.onResult(viewRequest);
        }
    }
}
