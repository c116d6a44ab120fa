/*
 * Holds ContinueWithViberCallback, which forwards a service result with no bundle to the
 * controller's updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Adds no members; its result callback is ContinueWithViberCallback.
 */
public final class ViberRootController extends BaseController {
    public static final class ContinueWithViberCallback extends AbstractAsyncServiceCallback
    {
        /**
         * Kept so the result can reach the controller's updateCallback, which is read only when
         * the result arrives.
         */
        final ViberRootController controller;

        public ContinueWithViberCallback(final ViberRootController viberRootController, final Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = viberRootController;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(final E e) {
            // This call is not guarded, so updateCallback must be set before the service answers.
            this.controller.updateCallback.onResult(e, null);
        }
    }
}
