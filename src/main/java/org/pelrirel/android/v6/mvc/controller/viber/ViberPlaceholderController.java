package org.pelrirel.android.v6.mvc.controller.viber;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Adds no methods; its result callback is FriendsPageCallback.
 */
public final class ViberPlaceholderController extends BaseController {

	/**
	 * Forwards a result with the Bundle given at creation. updateCallback must be non-null when it
	 * arrives.
	 */
	public static final class FriendsPageCallback extends AbstractAsyncServiceCallback
	{
	    final ViberPlaceholderController this$0;
	    final Bundle val$bundle;
    
	    public FriendsPageCallback(final ViberPlaceholderController viberPlaceholderController, final Controller.ControllerListener controllerListener, final Bundle val$bundle) {
	        super(controllerListener);
	        this.this$0 = viberPlaceholderController;
	        this.val$bundle = val$bundle;
	    }
    
	    @Override
	    public final <E extends Serializable> void onServiceResult(final E e) {
	        this.this$0.updateCallback.onResult(e, this.val$bundle);
	    }
	}
}
