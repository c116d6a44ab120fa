package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberEconomyView;

/**
 * Opens AllianceMemberEconomyView with the economy entity and no extras.
 */
public final class AllianceMembersListController$12 extends AbstractAsyncServiceCallback {
	final AllianceMembersListController this$0;

	public AllianceMembersListController$12(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener) {
		super(controllerListener);
		this.this$0 = allianceMembersListController;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
        // Any other result type makes this cast throw ClassCastException before the view request
        // is built.
        final ViewRequest viewRequest = new ViewRequest<>(AllianceMemberEconomyView.class, (AllianceMemberEconomyEntity) (serializable));
        callback.onResult(viewRequest);
	}
}
