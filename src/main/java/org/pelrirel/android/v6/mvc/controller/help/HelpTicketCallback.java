/*
 * Delivers a help ticket service result to the controller's updateCallback with no bundle. It does
 * so only while the inherited callback field is non-null, and skips delivery otherwise.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HelpTicketCallback extends AbstractAsyncServiceCallback
{
	/**
	 * Controller receiving the result, set in the constructor.
	 */
	final HelpTicketController controller;

	public HelpTicketCallback(HelpTicketController controller,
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
			this.controller.updateCallback.onResult(e, null);
		}
	}
}
