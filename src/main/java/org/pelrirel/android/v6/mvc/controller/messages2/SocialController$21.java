package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersForkView;

/**
 * Opens AllianceMembersForkView with the reply entity and no extra arguments.
 */
public final class SocialController$21 extends AbstractAsyncServiceCallback {
        final SocialController controller;
        
        public SocialController$21(final SocialController controller, final Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }
        
        @Override
        public final <E extends Serializable> void onServiceResult(final E entity) {
            // Does nothing without a callback. The reply must be an AllianceMembersEntity,
            // otherwise the cast throws ClassCastException before any view is requested.
            if (callback != null) {
                final ViewRequest viewRequest = new ViewRequest<>(AllianceMembersForkView.class,
                        (AllianceMembersEntity) entity);
                callback.onResult(viewRequest);
            }
        }
}
