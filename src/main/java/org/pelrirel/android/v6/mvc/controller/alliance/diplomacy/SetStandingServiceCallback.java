/*
 * Passes a service reply to the DiplomacyRelationsController's updateCallback without any extra
 * arguments.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SetStandingServiceCallback extends AbstractAsyncServiceCallback
{
	final DiplomacyRelationsController controller;

	public SetStandingServiceCallback(DiplomacyRelationsController controller, Controller.ControllerListener listener)
	{
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result)
	{
		// Tests the inherited callback, yet the reply goes to controller.updateCallback.
		if (callback != null)
		{
			// Passes null arguments, so no alliance id reaches the receiver.
			controller.updateCallback.onResult(result, null);
		}
	}
}
