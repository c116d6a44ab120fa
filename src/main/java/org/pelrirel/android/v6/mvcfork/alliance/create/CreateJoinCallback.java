package org.pelrirel.android.v6.mvcfork.alliance.create;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.mvcfork.alliance.createjoin.CreateJoinAllianceFragment;

public final class CreateJoinCallback extends AbstractAsyncServiceCallback {
    final AllianceCreateController controller;
    final CreateJoinAllianceEntity entity;

    public CreateJoinCallback(AllianceCreateController controller, Controller.ControllerListener listener, CreateJoinAllianceEntity entity) {
        super(listener);
        this.controller = controller;
        this.entity = entity;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // With no callback attached the whole result is ignored. On success onRequestSuccess is
        // not called either.
        if (callback != null) {
            // The result must be a RequestResultEntity or the cast throws.
            RequestResultEntity result = (RequestResultEntity) serializable;
            if (result.success) {
                controller.onRequestSuccess();
            } else {
                // Show the form again with the server's messages and error
                entity.messages = result.messages;
                // Writes into the entity given at construction, so the caller's instance keeps the
                // server's messages and error.
                entity.error = result.error;
                ViewRequest viewRequest = new ViewRequest<>(CreateJoinAllianceFragment.class, entity);
                callback.onResult(viewRequest);
            }
        }
    }
}
