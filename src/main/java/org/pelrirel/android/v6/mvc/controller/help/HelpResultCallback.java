/*
 * Forwards every help service result to the controller's updateCallback with a null bundle. Unlike
 * the sibling callbacks, it does not first check the inherited callback field.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HelpResultCallback extends AbstractAsyncServiceCallback
{
	final HelpTicketController controller;

	public HelpResultCallback(HelpTicketController controller,
			ControllerListener listener)
	{
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E e)
	{
		// Throws NullPointerException if the controller or its updateCallback is null.
		controller.updateCallback.onResult(e, null);
	}
}
