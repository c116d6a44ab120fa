package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messagesystem.MessagesSystemArmyArrivalView;

/**
 * Opens MessagesSystemArmyArrivalView and hands it the message text given when this callback was
 * created.
 */
public final class SocialController$27 extends AbstractAsyncServiceCallback {
    final SocialController controller;
    final String message;
    
    public SocialController$27(final SocialController controller, final Controller.ControllerListener listener, final String message) {
        super(listener);
        this.controller = controller;
        this.message = message;
    }
    
    @Override
    public final <E extends Serializable> void onServiceResult(final E entity) {
        // Does nothing without a callback. The reply must be a MessagesSystemArmyArrivalEntity,
        // otherwise the cast throws ClassCastException.
        if (callback != null) {
            final Bundle args = new Bundle();
            // Stored as a String under "message", so the view must read it with getString, not
            // getInt.
            args.putString("message", message);
            final ViewRequest viewRequest = new ViewRequest<>(MessagesSystemArmyArrivalView.class,
                    (MessagesSystemArmyArrivalEntity) entity, args);
            callback.onResult(viewRequest);
        }
    }
}
