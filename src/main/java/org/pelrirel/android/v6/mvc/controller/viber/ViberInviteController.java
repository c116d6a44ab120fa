/*
 * Three result callbacks, each holding the controller and passing the raw service result to its
 * updateCallback when the result arrives. InviteListCallback and BundleUpdateCallback behave the
 * same, sending a bundle fixed at construction. PlainUpdateCallback sends null in place of a
 * bundle. None of them builds a ViewRequest, so whatever receives updateCallback decides how to
 * use the result.
 */
package org.pelrirel.android.v6.mvc.controller.viber;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Adds no fields or methods; its result callbacks are its nested classes.
 */
public final class ViberInviteController extends BaseController {

    public static final class InviteListCallback extends AbstractAsyncServiceCallback
    {
        final ViberInviteController controller;
        /**
         * The bundle is held by reference. Changes a caller makes to it after construction are
         * visible to the receiver of the result.
         */
        final Bundle bundle;
    
        public InviteListCallback(final ViberInviteController viberInviteController, final Controller.ControllerListener controllerListener, final Bundle bundle) {
            super(controllerListener);
            this.controller = viberInviteController;
            this.bundle = bundle;
        }
    
        @Override
        public final <E extends Serializable> void onServiceResult(final E e) {
            // The controller's updateCallback must be non-null here, because this call is not
            // guarded.
            this.controller.updateCallback.onResult(e, this.bundle);
        }
    }

    public static final class PlainUpdateCallback extends AbstractAsyncServiceCallback
    {
        final ViberInviteController controller;
    
        public PlainUpdateCallback(final ViberInviteController viberInviteController, final Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = viberInviteController;
        }
    
        @Override
        public final <E extends Serializable> void onServiceResult(final E e) {
            // The receiver gets null as the bundle, unlike with the other two callbacks.
            this.controller.updateCallback.onResult(e, null);
        }
    }

    public static final class BundleUpdateCallback extends AbstractAsyncServiceCallback
    {
        final ViberInviteController controller;
        final Bundle bundle;
    
        public BundleUpdateCallback(final ViberInviteController viberInviteController, final Controller.ControllerListener controllerListener, final Bundle bundle) {
            super(controllerListener);
            this.controller = viberInviteController;
            this.bundle = bundle;
        }
    
        @Override
        public final <E extends Serializable> void onServiceResult(final E e) {
            // Forwards the result the same way as InviteListCallback.onServiceResult.
            this.controller.updateCallback.onResult(e, this.bundle);
        }
    }
}
