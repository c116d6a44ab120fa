/*
 * Opens BlackMarketTabHost with the service result passed through uncast, plus two integer extras
 * that pick the selected tab and sub-tab. The request reaches the inherited callback only when
 * that callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;

public final class BlackMarketCallback extends AbstractAsyncServiceCallback {
	private final DeploymentController controller;

	public BlackMarketCallback(DeploymentController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			Bundle extras = new Bundle();
			// tab and sub-tab to open in the tab host
			extras.putInt("arg_selected_tab", 3);
			// Both values are constants: every result gives arg_selected_tab 3 and subtab_open 2,
			// whatever the result holds.
			extras.putInt("subtab_open", 2);
			ViewRequest vr = new ViewRequest<>(
					BlackMarketTabHost.class, serializable, extras);
			callback.onResult(vr);
		}
	}
}
