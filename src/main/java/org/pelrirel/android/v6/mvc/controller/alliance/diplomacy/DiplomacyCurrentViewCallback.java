/*
 * Turns a service reply into a plain request to show AllianceDiplomacyView, passing the reply
 * through unchanged and with no argument bundle.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyView;

public final class DiplomacyCurrentViewCallback extends AbstractAsyncServiceCallback
{
	final DiplomacyCurrentController controller;

	public DiplomacyCurrentViewCallback(DiplomacyCurrentController controller, Controller.ControllerListener listener)
	{
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result)
	{
		// A missing callback drops the reply.
		if (callback != null)
		{
			// No arguments are attached, so no has_rights flag or tab selection reaches the view
			// from this path.
			ViewRequest<E> request = new ViewRequest<E>(AllianceDiplomacyView.class, result);
			callback.onResult(request);
		}
	}

}
