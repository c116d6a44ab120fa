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

    /**
     * Forwards a result with the Bundle given at creation. updateCallback must be non-null when it
     * arrives.
     */
    public static final class InviteListCallback extends AbstractAsyncServiceCallback
    {
        final ViberInviteController this$0;
        final Bundle val$bundle;
    
        public InviteListCallback(final ViberInviteController viberInviteController, final Controller.ControllerListener controllerListener, final Bundle val$bundle) {
            super(controllerListener);
            this.this$0 = viberInviteController;
            this.val$bundle = val$bundle;
        }
    
        @Override
        public final <E extends Serializable> void onServiceResult(final E e) {
            this.this$0.updateCallback.onResult(e, this.val$bundle);
        }
    }

    /**
     * Forwards each result to updateCallback with no Bundle. updateCallback must be set when the
     * result arrives.
     */
    public static final class PlainUpdateCallback extends AbstractAsyncServiceCallback
    {
        final ViberInviteController this$0;
    
        public PlainUpdateCallback(final ViberInviteController viberInviteController, final Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.this$0 = viberInviteController;
        }
    
        @Override
        public final <E extends Serializable> void onServiceResult(final E e) {
            this.this$0.updateCallback.onResult(e, null);
        }
    }

    /**
     * Forwards a result with the Bundle given at creation. updateCallback must be non-null when it
     * arrives.
     */
    public static final class BundleUpdateCallback extends AbstractAsyncServiceCallback
    {
        final ViberInviteController this$0;
        final Bundle val$bundle;
    
        public BundleUpdateCallback(final ViberInviteController viberInviteController, final Controller.ControllerListener controllerListener, final Bundle val$bundle) {
            super(controllerListener);
            this.this$0 = viberInviteController;
            this.val$bundle = val$bundle;
        }
    
        @Override
        public final <E extends Serializable> void onServiceResult(final E e) {
            this.this$0.updateCallback.onResult(e, this.val$bundle);
        }
    }
}
