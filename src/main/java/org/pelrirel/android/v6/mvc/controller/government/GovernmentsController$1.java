package org.pelrirel.android.v6.mvc.controller.government;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.government.BonusEffectsFragment;

/**
 * Like the bonus callbacks, but also forwards the Bundle given at construction with the view
 * request.
 */
public final class GovernmentsController$1 extends AbstractAsyncServiceCallback{
	final GovernmentsController controller;
	final Bundle args;

	public GovernmentsController$1(GovernmentsController controller, ControllerListener controllerListener, Bundle b_args){
		super(controllerListener);
		this.controller = controller;
		this.args = b_args;
	}
	
	@Override
	public <E extends Serializable> void onServiceResult(E result){
		if (callback != null){
			// args is passed on unchecked and may be null. The cast expects a
			// GovernmentsBonusEffectsEntity.
			ViewRequest<GovernmentsBonusEffectsEntity> viewRequest = new ViewRequest<GovernmentsBonusEffectsEntity>(BonusEffectsFragment.class, (GovernmentsBonusEffectsEntity) result, args);
			callback.onResult(viewRequest);
		}
	}
}
