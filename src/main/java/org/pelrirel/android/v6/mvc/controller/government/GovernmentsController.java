package org.pelrirel.android.v6.mvc.controller.government;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.view.government.GovernmentsView;

public final class GovernmentsController extends ViewControllerBase<GovernmentsView> {
	 public GovernmentsController() {
		super(GovernmentsView.class);
	}
	/**
	 * Every viewId is accepted, and none of them makes a service call.
	 */
	@Override
	 public final void loadTab(int viewId) {
		// Shows the view directly, without a service request
		ServiceCallback service = new ViewControllerBase.ServiceCallback(viewId);
		// ServiceCallback gets null as the result, so code reading the entity must handle null.
		service.onServiceResult(null);
	}
}
