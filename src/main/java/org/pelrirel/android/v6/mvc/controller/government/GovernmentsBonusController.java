/*
 * Drives the two steps of the extra-bonus flow on GovernmentsAsyncService: one call asks for
 * bonuses to be generated for a government, the other asks for them to be set. Both routes end the
 * same way. They cast the service result to GovernmentsBonusEffectsEntity and hand a ViewRequest
 * for BonusEffectsFragment to callback when it is set. Each call builds a new service, so no state
 * in this class links the two steps.
 */
package org.pelrirel.android.v6.mvc.controller.government;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;
import org.pelrirel.android.v6.mvc.view.government.BonusEffectsFragment;

public final class GovernmentsBonusController extends BaseController{
	/**
	 * Requests extra bonus effects for governmentId and shows them in BonusEffectsFragment.
	 */
	public final void loadBonusEffects(int governmentId){
		// This anonymous callback is built on the inherited listener, and its handling matches
		// SetBonusEffectsCallback.
		GovernmentsAsyncService governmentsAsyncService = AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class, new AbstractAsyncServiceCallback(listener){
			@Override
			 public <G extends Serializable> void onServiceResult(G result) {
				if (callback != null){
					// A result that is not a GovernmentsBonusEffectsEntity makes this cast throw
					// ClassCastException.
					ViewRequest<GovernmentsBonusEffectsEntity> viewRequest = new ViewRequest<GovernmentsBonusEffectsEntity>(BonusEffectsFragment.class, (GovernmentsBonusEffectsEntity) result);
					callback.onResult(viewRequest);
				}
			}
		});
		governmentsAsyncService.generateAdditinalBonusses(governmentId);
	}

	/**
	 * Saves the generated bonus effects and shows the answer in BonusEffectsFragment.
	 */
	public final void setBonusEffects() {
		GovernmentsAsyncService governmentsAsyncService = AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class, new SetBonusEffectsCallback(this, listener));
		governmentsAsyncService.setAdditinalBonusses();
	}

	/**
	 * Named counterpart of the anonymous callback in loadBonusEffects; it wraps the cast result
	 * for BonusEffectsFragment.
	 */
	public static final class SetBonusEffectsCallback extends AbstractAsyncServiceCallback{
		final GovernmentsBonusController controller;

		public SetBonusEffectsCallback(GovernmentsBonusController controller, ControllerListener controllerListener){
			super(controllerListener);
			this.controller = controller;
		}
	
		@Override
		public <G extends Serializable> void onServiceResult(G result){
			if (callback != null){
				ViewRequest<GovernmentsBonusEffectsEntity> viewRequest = new ViewRequest<GovernmentsBonusEffectsEntity>(BonusEffectsFragment.class, (GovernmentsBonusEffectsEntity) result);
				callback.onResult(viewRequest);
			}
		}
	}
}
