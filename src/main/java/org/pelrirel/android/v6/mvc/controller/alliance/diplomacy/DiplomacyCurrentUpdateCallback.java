/*
 * Forwards a reply for a given alliance to the DiplomacyCurrentController's updateCallback, adding
 * the alliance id as a bundle argument.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DiplomacyCurrentUpdateCallback extends AbstractAsyncServiceCallback
{
	final DiplomacyCurrentController controller;
	/**
	 * Fixed at construction so the reply can be matched to the alliance that was requested.
	 */
	final int allianceId;

	public DiplomacyCurrentUpdateCallback(DiplomacyCurrentController controller, Controller.ControllerListener listener, int allianceId)
	{
		super(listener);
		this.controller = controller;
		this.allianceId = allianceId;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result)
	{
		// There is no check on callback here; the reply goes straight to
		// controller.updateCallback, which must therefore be non-null when the reply arrives.
		Bundle arguments = new Bundle();
		// Stored under the key "allianceId", for example 42 when openAlliance(42) started the
		// call.
		arguments.putInt("allianceId", allianceId);
		controller.updateCallback.onResult(result, arguments);
	}
}
