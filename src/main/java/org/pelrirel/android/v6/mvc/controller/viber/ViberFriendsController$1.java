package org.pelrirel.android.v6.mvc.controller.viber;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards a result with the Bundle given at creation. updateCallback must be non-null when it
 * arrives.
 */
public final class ViberFriendsController$1 extends AbstractAsyncServiceCallback
{
    final ViberFriendsController this$0;
    final Bundle val$bundle;
    
    public ViberFriendsController$1(final ViberFriendsController viberFriendsController, final Controller.ControllerListener controllerListener, final Bundle val$bundle) {
        super(controllerListener);
        this.this$0 = viberFriendsController;
        this.val$bundle = val$bundle;
    }
    
    @Override
    public final <E extends Serializable> void onServiceResult(final E e) {
        this.this$0.updateCallback.onResult(e, this.val$bundle);
    }
}
