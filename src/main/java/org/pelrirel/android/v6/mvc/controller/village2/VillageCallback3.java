/*
 * Passes each service result, with no parameters, to the village controller's inherited
 * updateCallback. Nothing is passed on while the inherited callback field is null.
 */
package org.pelrirel.android.v6.mvc.controller.village2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class VillageCallback3 extends AbstractAsyncServiceCallback {

    final VillageController controller;

    public VillageCallback3(final VillageController controller, final Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The null check is on the inherited callback, while the result goes to
        // controller.updateCallback.
        if (callback != null) {
            controller.updateCallback.onResult(result, null);
        }
    }
}
