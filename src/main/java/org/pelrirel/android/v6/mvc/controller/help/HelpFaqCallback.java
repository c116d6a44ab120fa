/*
 * Turns a help service result into a view request for AskQuestionView, casting the result to
 * AskPlayerQuestionsEntity. It then hands the request to the inherited callback; nothing happens
 * while that callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.help.AskQuestionView;

public final class HelpFaqCallback extends AbstractAsyncServiceCallback
{
	final HelpTicketController controller;

	public HelpFaqCallback(HelpTicketController controller,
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
			// The cast throws ClassCastException if the service returns any other Serializable
			// type.
			ViewRequest<AskPlayerQuestionsEntity> viewRequest = new ViewRequest<AskPlayerQuestionsEntity>(
					AskQuestionView.class,(AskPlayerQuestionsEntity) e);
			this.callback.onResult(viewRequest);
		}
	}
}
