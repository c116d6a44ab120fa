package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabsView;

/**
 * Passes the result uncast to DiamondsTransferTabsView, so that view has to cope with whatever
 * entity type arrives.
 */
public final class DiamondsTransferInfoController$1 extends AbstractAsyncServiceCallback {
	final DiamondsTransferInfoController controller;

	public DiamondsTransferInfoController$1(
			DiamondsTransferInfoController controller, ControllerListener controllerListener) {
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
