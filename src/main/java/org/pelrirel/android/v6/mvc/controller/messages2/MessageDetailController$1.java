package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Sends the result to updateCallback with the message ID in the bundle under "message_id".
 */
public final class MessageDetailController$1 extends AbstractAsyncServiceCallback {
    final MessageDetailController controller;
    final int messageId;

    public MessageDetailController$1(MessageDetailController controller, Controller.ControllerListener callback, int messageId) {
        super(callback);
        this.controller = controller;
        this.messageId = messageId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Nothing is sent when this callback's listener is null, although the result goes to
        // controller.updateCallback.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("message_id", messageId);
            controller.updateCallback.onResult(entity, bundle);
        }
    }
}
