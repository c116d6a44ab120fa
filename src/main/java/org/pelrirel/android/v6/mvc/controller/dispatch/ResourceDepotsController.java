package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;

public final class ResourceDepotsController extends BaseController {
	/**
	 * Loads depots at x, y. The result goes to updateCallback instead of opening a new view.
	 */
	public final void loadResourceDepots2(int x, int y) {
		AbstractAsyncServiceCallback localCallback = new AbstractAsyncServiceCallback(listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				// Both callbacks must be set, or the result is dropped. The second argument is
				// always null here.
				if ((callback != null) && (updateCallback != null))
					updateCallback.onResult(result, null);
			}
		};
		AsyncServiceFactory.createAsyncService(ResourceDepotsService.class, localCallback).loadResourceDepots(x, y);
	}

	public final void openDepot(int depotId) {
		AsyncServiceFactory.createAsyncService(ResourceDepotsService.class,
				new ResourceDepotsController$4(this, listener)).openResourceDepot(depotId);
	}

	/**
	 * Recalls the army from the camp; the refreshed depot list goes to updateCallback.
	 */
	public final void recallArmy(int campId) {
		AsyncServiceFactory.createAsyncService(ResourceDepotsService.class,
				new ResourceDepotsController$3(this, listener)).recall(campId);
	}

	/**
	 * Opens the attack screen on the camp with the same arguments as the depot view's attack:
	 * holding type 10, attack type 12, the camp's army limit and its busyness.
	 */
	public final void attackNomadCamp(int campId, long maxArmyAmount, int busynessType) {
		Bundle bundle = new Bundle();
		bundle.putString("attack_target_id", String.valueOf(campId));
		bundle.putInt("attack_holding_type", 10);
		bundle.putBoolean("attack_from_global_map", true);
		bundle.putBoolean("turn_into_vassal_attack_annex", true);
		bundle.putInt("attack_type", 12);
		bundle.putLong("max_army_count", maxArmyAmount);
		bundle.putInt("resource_depot_status", busynessType);
		AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new ResourceDepotsController$2(this, listener, bundle)).load();
	}
}
