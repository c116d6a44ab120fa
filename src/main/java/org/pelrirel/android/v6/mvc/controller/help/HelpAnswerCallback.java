/*
 * Passes a help service result on to the help ticket controller's updateCallback with no extra
 * bundle. It is guarded by a null check on the inherited callback field, so nothing is delivered
 * when that field is null.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class HelpAnswerCallback extends AbstractAsyncServiceCallback
{
	/**
	 * Target controller, fixed at construction.
	 */
	final HelpTicketController controller;

	public HelpAnswerCallback(HelpTicketController controller,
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
