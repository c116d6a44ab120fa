/*
 * Holds the callback for sending a babysitter invitation. When the service answers, the callback
 * wraps the raw result in a ViewRequest for BabysittersTabsView and hands it to the inherited
 * callback. The controller reference is fixed when the callback is built.
 */
package org.pelrirel.android.v6.mvc.controller.settings.babysitters;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersTabsView;

/**
 * The {@link org.pelrirel.android.v6.mvc.controller.Controller} class for
 * "Babysitters Settings"
 * 
 */
public final class BabysittersSettingsController extends BaseController {

	/**
	 * Service callback that opens the {@link BabysittersTabsView} with the
	 * service result.
	 */
	public static final class SendInvitationCallback extends
			AbstractAsyncServiceCallback {

		final BabysittersSettingsController controller;

		public SendInvitationCallback(
				BabysittersSettingsController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public <E extends Serializable> void onServiceResult(E result) {
			// With no callback attached, the invitation result is discarded and no view opens.
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						BabysittersTabsView.class, result);
				callback.onResult(request);
			}
		}
	}
}
