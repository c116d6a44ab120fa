/*
 * Forwards a service result to the owning help ticket controller's updateCallback with a null
 * bundle. It does so only while the inherited callback field is non-null; otherwise the result is
 * dropped.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AskPlayerTicketsCallback extends AbstractAsyncServiceCallback
{
	/**
	 * Controller whose updateCallback receives each forwarded result. It is set once in the
	 * constructor.
	 */
	final HelpTicketController controller;

	public AskPlayerTicketsCallback(HelpTicketController controller,
			ControllerListener listener)
	{
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E e)
	{
		if (callback != null)
		{
			controller.updateCallback.onResult(e, null);
		}
	}
}
