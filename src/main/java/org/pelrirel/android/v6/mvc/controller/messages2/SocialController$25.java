package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messagesystem.ArmyArrivalView;

/**
 * Opens ArmyArrivalView and hands it the message text given when this callback was created.
 */
public final class SocialController$25 extends AbstractAsyncServiceCallback {
    final SocialController controller;
    final String message;
    
    public SocialController$25(final SocialController controller, final Controller.ControllerListener listener, final String message) {
        super(listener);
        this.controller = controller;
        this.message = message;
    }
    
    @Override
    public final <E extends Serializable> void onServiceResult(final E entity) {
        if (callback != null) {
            final Bundle args = new Bundle();
            // Here "message" holds a String, while SocialController$12 and $15 store an int under
            // the same key. The reading view must use getString.
            args.putString("message", message);
            final ViewRequest viewRequest = new ViewRequest<>(ArmyArrivalView.class,
                    (MessagesSystemAllianceArmyArrivalEntity) entity, args);
            callback.onResult(viewRequest);
        }
    }
}
