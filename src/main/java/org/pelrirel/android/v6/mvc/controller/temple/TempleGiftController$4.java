package org.pelrirel.android.v6.mvc.controller.temple;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.temple.TempleView;

public final class TempleGiftController$4 extends AbstractAsyncServiceCallback {
    final TempleGiftController this$0;

    public TempleGiftController$4(TempleGiftController this$0, Controller.ControllerListener listener) {
        super(listener);
        this.this$0 = this$0;
    }

    /**
     * Shows the service result in TempleView with no bundle, so no view options are set. Nothing
     * happens when no callback is attached.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E serviceResult) {
        if (this.callback != null) {
            this.callback.onResult(new ViewRequest<>(TempleView.class, serviceResult));
        }
    }
}
