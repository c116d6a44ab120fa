/*
 * Turns an invitation-list reply into a request to show AllianceDiplomacyView, always passing a
 * has_rights flag set to true.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.diplomacy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyView;

public final class DiplomacyInvitationRightsCallback extends AbstractAsyncServiceCallback
{
	final DiplomacyInvitationController controller;

	public DiplomacyInvitationRightsCallback(DiplomacyInvitationController controller, Controller.ControllerListener listener)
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
			Bundle args = new Bundle();
			// The flag is fixed rather than read from the reply, unlike the current-diplomacy
			// callbacks, which derive it from AllianceDiplomacyCurrentEntity.hasRights.
			args.putBoolean("has_rights", true);

			ViewRequest<E> request = new ViewRequest<>(AllianceDiplomacyView.class, result, args);
			callback.onResult(request);
		}
	}

}
