/*
 * Forwards a help service result to the controller's updateCallback together with a bundle
 * carrying the userId given at construction. The receiver gets the result and the user id in one
 * call.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HelpUserCallback extends AbstractAsyncServiceCallback
{
	final HelpTicketController controller;
	/**
	 * User id copied into every outgoing bundle.
	 */
	final int userId;

	public HelpUserCallback(HelpTicketController controller,
			ControllerListener listener, int userId)
	{
		super(listener);
		this.controller = controller;
		this.userId = userId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E e)
	{
		// A new bundle is built for each result. It holds only the int stored under the key
		// userId.
		Bundle bundle =new Bundle();
		bundle.putInt("userId", userId);
		controller.updateCallback.onResult(e, bundle);
	}
}
