package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public final class AttackController$3 extends AbstractAsyncServiceCallback {
	final AttackController controller;
	final Bundle bundle;

	public AttackController$3(AttackController controller,
			Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}
	
	/**
	 * Opens AttackView with the result cast to AttackEntity and the bundle captured at
	 * construction. It is skipped when no callback is set.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			ViewRequest request = new ViewRequest<>(
					AttackView.class, (AttackEntity) serializable, bundle);
			callback.onResult(request);
		}
	}
}
