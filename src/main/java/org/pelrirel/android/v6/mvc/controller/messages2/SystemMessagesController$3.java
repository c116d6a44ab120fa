package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messagesystem.SystemMessagesView;

/**
 * Opens the system messages overview with the returned MessagesSystemEntity.
 */
public final class SystemMessagesController$3 extends AbstractAsyncServiceCallback {
    final SystemMessagesController controller;

    public SystemMessagesController$3(SystemMessagesController controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // With no listener the result is dropped. Any other entity type makes the cast throw.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest<>(SystemMessagesView.class, (MessagesSystemEntity) entity);
            this.callback.onResult(viewRequest);
        }
    }
}
