package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsFragment;

public final class AttackController$5 extends AbstractAsyncServiceCallback {
	final AttackController controller;

	public AttackController$5(AttackController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}
	
	/**
	 * Shows AggressorsFragment without extras; the result must be an AggressorsEntity. Nothing is
	 * shown while callback is null.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					AggressorsFragment.class, (AggressorsEntity) serializable);
			callback.onResult(request);
		}
	}
}
