/*
 * Wraps an asynchronous service reply as a request to show AllianceHomeView, passing the reply as
 * the view's AllianceHomeEntity. The callback holds a DiplomacyTabController reference but only
 * the callback inherited from AbstractAsyncServiceCallback is used.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;

public final class AllianceHomeServiceCallback extends AbstractAsyncServiceCallback
{
	final DiplomacyTabController controller;

	public AllianceHomeServiceCallback(DiplomacyTabController controller, Controller.ControllerListener listener)
	{
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result)
	{
		// A missing callback drops the reply without building a request.
		if (callback != null)
		{
			// The reply must be an AllianceHomeEntity or null; any other type makes this cast
			// throw ClassCastException.
			ViewRequest<AllianceHomeEntity> request = new ViewRequest<AllianceHomeEntity>(AllianceHomeView.class, (AllianceHomeEntity) result);
			callback.onResult(request);
		}
	}
}
