/*
 * Provides TransferTabsCallback, which wraps a diamond-transfer service result unchanged in a
 * ViewRequest for DiamondsTransferTabsView. It forwards that request to callback when callback is
 * set.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabsView;

public final class DiamondsTransferInfoController extends BaseController {

	/**
	 * Needs a ControllerListener, which goes to the AbstractAsyncServiceCallback constructor.
	 */
	public static final class TransferTabsCallback extends AbstractAsyncServiceCallback {
		final DiamondsTransferInfoController controller;

		public TransferTabsCallback(
				DiamondsTransferInfoController controller, ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = controller;
		}

		@Override
		 public <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// No cast is made, so the result type depends on whichever service uses this
				// callback.
				ViewRequest<E> request = new ViewRequest<E>(DiamondsTransferTabsView.class, result);
				callback.onResult(request);
			}
		}
	}
}
