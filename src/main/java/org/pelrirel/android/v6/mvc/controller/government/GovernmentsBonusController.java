package org.pelrirel.android.v6.mvc.controller.government;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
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
		GovernmentsAsyncService governmentsAsyncService = AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class, new AbstractAsyncServiceCallback(listener){
			@Override
			 public <G extends Serializable> void onServiceResult(G result) {
				if (callback != null){
					// The cast requires the service to return a GovernmentsBonusEffectsEntity;
					// anything else throws ClassCastException.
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
		GovernmentsAsyncService governmentsAsyncService = AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class, new GovernmentsBonusController$2(this, listener));
		governmentsAsyncService.setAdditinalBonusses();
	}

}
