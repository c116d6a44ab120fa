/*
 * Hands a help service result to the help ticket controller's updateCallback, with null as the
 * second argument. This happens only when the inherited callback is set; a null callback drops the
 * result.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HelpAsyncCallback extends AbstractAsyncServiceCallback
{
	/**
	 * Controller that owns the updateCallback used below.
	 */
	final HelpTicketController controller;

	public HelpAsyncCallback(HelpTicketController controller,
			ControllerListener listener)
	{
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E e)
	{
		if (this.callback != null)
		{
			controller.updateCallback.onResult(e, null);
		}
	}
}
