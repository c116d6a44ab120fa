package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabsView;

/**
 * Opens AlliancePollsTabsView with the reply entity and no extra arguments.
 */
public final class SocialController$20 extends AbstractAsyncServiceCallback {
        final SocialController controller;
        
        public SocialController$20(final SocialController controller, final Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }
        
        @Override
        public final <E extends Serializable> void onServiceResult(final E entity) {
            // Does nothing without a callback. The entity is passed without a cast, so any
            // Serializable reply is accepted here.
            if (callback != null) {
                final ViewRequest viewRequest = new ViewRequest<>(AlliancePollsTabsView.class, entity);
                callback.onResult(viewRequest);
            }
        }
}
