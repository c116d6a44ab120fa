/*
 * Wraps a service reply as a request to show AllianceElectionsView, passing the reply as the
 * view's AllianceElectionsEntity.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView;

public final class ElectionsServiceCallback extends AbstractAsyncServiceCallback
{
	final MembersController controller;

	public ElectionsServiceCallback(MembersController controller, Controller.ControllerListener listener)
	{
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result)
	{
		// The reply must be an AllianceElectionsEntity or null; any other type makes the cast
		// throw ClassCastException.
		ViewRequest<AllianceElectionsEntity> request = new ViewRequest<AllianceElectionsEntity>(AllianceElectionsView.class, (AllianceElectionsEntity) result);
		// Used without a null check, so callback must be set before the reply arrives.
		callback.onResult(request);
	}
}
