package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabsView;

/**
 * Same handling as the info callback: the result goes uncast to DiamondsTransferTabsView, whatever
 * its type.
 */
public final class DiamondsTransferRetryController$1 extends AbstractAsyncServiceCallback {
	final DiamondsTransferRetryController controller;

	public DiamondsTransferRetryController$1(
			DiamondsTransferRetryController controller, ControllerListener controllerListener) {
		super(controllerListener);
		this.controller = controller;
	}

	@Override
	 public <E extends Serializable> void onServiceResult(E result) {
		// Nothing is shown when no callback is set.
		if (callback != null) {
			ViewRequest<E> request = new ViewRequest<E>(DiamondsTransferTabsView.class, result);
			callback.onResult(request);
		}
	}
}
