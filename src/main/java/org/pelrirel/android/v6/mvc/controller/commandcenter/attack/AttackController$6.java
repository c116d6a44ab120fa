package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;

public final class AttackController$6 extends AbstractAsyncServiceCallback {
	final AttackController controller;

	public AttackController$6(AttackController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}
	
	/**
	 * Goes back to CommandCenterHomeView. The result must be a CommandCenterEntity or the cast
	 * throws; it is skipped without a callback.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					CommandCenterHomeView.class, (CommandCenterEntity) serializable);
			callback.onResult(request);
		}
	}
}
