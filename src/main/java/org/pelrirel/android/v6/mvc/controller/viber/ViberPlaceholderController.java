/*
 * Holds FriendsPageCallback, which hands a service result, together with a bundle supplied by the
 * caller, to the controller's updateCallback.
 */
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

	public static final class FriendsPageCallback extends AbstractAsyncServiceCallback
	{
	    final ViberPlaceholderController controller;
	    /**
	     * Stored as given and sent with every result this callback delivers.
	     */
	    final Bundle bundle;
    
	    public FriendsPageCallback(final ViberPlaceholderController viberPlaceholderController, final Controller.ControllerListener controllerListener, final Bundle bundle) {
	        super(controllerListener);
	        this.controller = viberPlaceholderController;
	        this.bundle = bundle;
	    }
    
	    @Override
	    public final <E extends Serializable> void onServiceResult(final E e) {
	        // updateCallback is read when the result arrives, so the controller must have one set
	        // by then.
	        this.controller.updateCallback.onResult(e, this.bundle);
	    }
	}
}
