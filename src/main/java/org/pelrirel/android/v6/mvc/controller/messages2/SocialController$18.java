package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards the reply to updateCallback with the userId given at construction, so the receiver can
 * tell which user it belongs to.
 */
public final class SocialController$18 extends AbstractAsyncServiceCallback {
        final SocialController controller;
        final int userId;
        
        public SocialController$18(final SocialController controller, final Controller.ControllerListener listener, final int userId) {
            super(listener);
            this.controller = controller;
            this.userId = userId;
        }
        
        @Override
        public final <E extends Serializable> void onServiceResult(final E entity) {
            // Skips the update when callback or updateCallback is null, or when the reply is null.
            // A null entity never reaches the screen.
            if (callback != null && controller.updateCallback != null && entity != null) {
                final Bundle args = new Bundle();
                args.putInt("userId", userId);
                controller.updateCallback.onResult(entity, args);
            }
        }
}
