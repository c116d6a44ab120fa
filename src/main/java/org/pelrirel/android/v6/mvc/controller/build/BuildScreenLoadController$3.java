package org.pelrirel.android.v6.mvc.controller.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;

/**
 * Opens TownHallFragment with the town hall home entity.
 */
public final class BuildScreenLoadController$3 extends AbstractAsyncServiceCallback {
    final BuildScreenLoadController this$0;

    public BuildScreenLoadController$3(BuildScreenLoadController buildScreenLoadController, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        this.this$0 = buildScreenLoadController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // A result that arrives with no callback set is dropped, and a result of another type
        // fails the cast.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest(TownHallFragment.class, (TownHallHomeEntity) e);
            this.callback.onResult(viewRequest);
        }
    }
}
