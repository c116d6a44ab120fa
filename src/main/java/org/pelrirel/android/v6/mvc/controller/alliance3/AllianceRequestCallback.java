/*
 * Casts each service result to RequestResultEntity and forwards it without parameters to the
 * alliance controller's update callback. The guard checks that update callback, not the inherited
 * callback field.
 */
package org.pelrirel.android.v6.mvc.controller.alliance3;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceRequestCallback extends AbstractAsyncServiceCallback {

    final AllianceController controller;

    public AllianceRequestCallback(final AllianceController controller, final Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (controller.updateCallback != null) {
            // A non-null result of any other type throws ClassCastException here; a null result
            // passes the cast and is forwarded as null.
            RequestResultEntity requestResultEntity = (RequestResultEntity) result;
            controller.updateCallback.onResult(requestResultEntity, null);
        }
    }

}
