package org.pelrirel.android.v6.mvc.controller.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards each result to updateCallback with no Bundle. updateCallback must be set when the
 * result arrives.
 */
public final class ViberRootController$1 extends AbstractAsyncServiceCallback
{
    final ViberRootController this$0;
    
    public ViberRootController$1(final ViberRootController viberRootController, final Controller.ControllerListener controllerListener) {
        super(controllerListener);
        this.this$0 = viberRootController;
    }
    
    @Override
    public final <E extends Serializable> void onServiceResult(final E e) {
        this.this$0.updateCallback.onResult(e, null);
    }
}
