package org.pelrirel.android.v6.mvc.controller.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.build.AllConstructionsView;

/**
 * Opens AllConstructionsView with the result.
 */
public final class BuildScreenLoadController$2 extends AbstractAsyncServiceCallback {
    final BuildScreenLoadController this$0;

    public BuildScreenLoadController$2(BuildScreenLoadController buildScreenLoadController, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        this.this$0 = buildScreenLoadController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // callback must be set before a result arrives, because it is used here without a null
        // check.
        this.callback.onResult(new ViewRequest(AllConstructionsView.class, (TownHallAllConstructionsEntity) e));
    }
}
