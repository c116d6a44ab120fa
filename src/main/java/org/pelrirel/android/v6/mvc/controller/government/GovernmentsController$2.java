package org.pelrirel.android.v6.mvc.controller.government;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.government.GovernmentsView;

/**
 * Shows any result type in GovernmentsView without casting.
 */
public final class GovernmentsController$2 extends AbstractAsyncServiceCallback{
	final GovernmentsController controller;

	public GovernmentsController$2(GovernmentsController controller, ControllerListener controllerListener){
		super(controllerListener);
		this.controller = controller;
	}
	
	@Override
	 public <G extends Serializable> void onServiceResult(G result){
		// Nothing is shown when no callback is set.
		if (callback != null){
			ViewRequest<G> request = new ViewRequest<G> (GovernmentsView.class, result);
			callback.onResult(request);
		}
	}
}
