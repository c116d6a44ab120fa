/*
 * Wraps any help service result, with no cast, in a view request aimed at AskFriendView and passes
 * it to the inherited callback. A null callback means the result is discarded.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.help.AskFriendView;

public final class HelpTicketsCallback extends AbstractAsyncServiceCallback
{
	final HelpTicketController controller;

	public HelpTicketsCallback(HelpTicketController controller,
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
			// The result keeps its own type E here, so any Serializable is accepted.
			ViewRequest<E> viewRequest = new ViewRequest<E>(
					AskFriendView.class, e);
			this.callback.onResult(viewRequest);
		}
	}
}
