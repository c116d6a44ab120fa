package org.pelrirel.android.v6.mvc.controller.government;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.government.BonusEffectsFragment;

/**
 * Performs the same conversion as the anonymous callback in loadBonusEffects, as a named class.
 */
public final class GovernmentsBonusController$2 extends AbstractAsyncServiceCallback{
	final GovernmentsBonusController controller;

	public GovernmentsBonusController$2(GovernmentsBonusController controller, ControllerListener controllerListener){
		super(controllerListener);
		this.controller = controller;
	}
	
	@Override
	public <G extends Serializable> void onServiceResult(G result){
		if (callback != null){
			// Throws ClassCastException unless the result is a GovernmentsBonusEffectsEntity.
			ViewRequest<GovernmentsBonusEffectsEntity> viewRequest = new ViewRequest<GovernmentsBonusEffectsEntity>(BonusEffectsFragment.class, (GovernmentsBonusEffectsEntity) result);
			callback.onResult(viewRequest);
		}
	}
}
