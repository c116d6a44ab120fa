package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberGroupsView;

/**
 * Opens AllianceMemberGroupsView with the groups entity and no extras.
 */
public final class AllianceMembersListController$13 extends AbstractAsyncServiceCallback {
	final AllianceMembersListController this$0;

	public AllianceMembersListController$13(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.this$0 = allianceMembersListController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		// Any other result type makes this cast throw ClassCastException before the view request
		// is built.
		final ViewRequest viewRequest = new ViewRequest<>(AllianceMemberGroupsView.class, (AllianceMemberGroupsEntity) (serializable));
		callback.onResult(viewRequest);
	}
}
