package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;

/**
 * Shows AllianceTabsView with the result and the extras bundle captured at creation.
 */
public final class AllianceMembersListController$1 extends AbstractAsyncServiceCallback {
	final AllianceMembersListController this$0;
	final Bundle val$extras;

	public AllianceMembersListController$1(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, Bundle bundle) {
		super(controllerListener);
		this.this$0 = allianceMembersListController;
		this.val$extras = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		// Nothing is shown if no view callback is attached when the result arrives.
		if (this.callback != null) {
			final ViewRequest viewRequest = new ViewRequest<E>(AllianceTabsView.class, serializable, this.val$extras);
			this.callback.onResult(viewRequest);
		}
	}
}
