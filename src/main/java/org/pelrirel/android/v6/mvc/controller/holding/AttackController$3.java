package org.pelrirel.android.v6.mvc.controller.holding;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.worldboss.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.worldboss.ScoutingAttackFragment;

/**
 * Opens ScoutingAttackFragment with the loaded ScoutingAttackEntity and no bundle. Only callback
 * is checked, so a null result still produces the request.
 */
public final class AttackController$3 extends AbstractAsyncServiceCallback {

	final AttackController attackController;
	
	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<ScoutingAttackEntity> request =
					new ViewRequest<ScoutingAttackEntity>(ScoutingAttackFragment.class,
							(ScoutingAttackEntity) result);
			callback.onResult(request);
		}
	}

	public AttackController$3(
			final AttackController attackController,
			org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener controllerlistener) {
		super(controllerlistener);
		this.attackController = attackController;
	}

}
