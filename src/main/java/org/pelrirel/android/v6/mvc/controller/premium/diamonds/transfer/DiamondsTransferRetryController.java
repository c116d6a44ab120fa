/*
 * Provides SendDiamondsCallback, which returns the result of sending diamonds to
 * DiamondsTransferTabsView, the same view the transfer tabs use.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabsView;

/**
 * Declares no methods of its own; apart from its nested callback, all behaviour comes from
 * BaseController.
 */
public final class DiamondsTransferRetryController extends BaseController {

	/**
	 * Handles results the same way as TransferTabsCallback and differs only in the controller type
	 * it stores.
	 */
	public static final class SendDiamondsCallback extends AbstractAsyncServiceCallback {
		final DiamondsTransferRetryController controller;

		public SendDiamondsCallback(
				DiamondsTransferRetryController controller, ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = controller;
		}

		@Override
		 public <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// The result is passed through without a cast. When callback is null it is
				// dropped.
				ViewRequest<E> request = new ViewRequest<E>(DiamondsTransferTabsView.class, result);
				callback.onResult(request);
			}
		}
	}
}
