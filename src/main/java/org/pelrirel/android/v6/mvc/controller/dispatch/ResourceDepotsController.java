/*
 * Loads depots, opens one, recalls an army and starts an attack on a nomad camp, each through a
 * service from AsyncServiceFactory. Depot loading and recall open no view. Their callbacks pass
 * the raw result to updateCallback with null as the second argument, and only when both callback
 * and updateCallback are set. Opening a depot and attacking instead wrap the result in a
 * ViewRequest for ResourceDepotView or AttackView and pass it to the inherited callback. The
 * attack request also carries a Bundle that describes the target.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.resourcedepots.ResourceDepotView;

public final class ResourceDepotsController extends BaseController {
	/**
	 * x and y go unchanged to loadResourceDepots.
	 */
	public final void loadResourceDepots2(int x, int y) {
		AbstractAsyncServiceCallback localCallback = new AbstractAsyncServiceCallback(listener) {
			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				// Both checks must pass, so a set updateCallback still receives nothing while
				// callback is null.
				if ((callback != null) && (updateCallback != null))
					updateCallback.onResult(result, null);
			}
		};
		AsyncServiceFactory.createAsyncService(ResourceDepotsService.class, localCallback).loadResourceDepots(x, y);
	}

	/**
	 * OpenDepotCallback casts the answer to ResourceDepotEntity and opens ResourceDepotView with
	 * it.
	 */
	public final void openDepot(int depotId) {
		AsyncServiceFactory.createAsyncService(ResourceDepotsService.class,
				new OpenDepotCallback(this, listener)).openResourceDepot(depotId);
	}

	/**
	 * Recalls the army from the camp; the refreshed depot list goes to updateCallback.
	 */
	public final void recallArmy(int campId) {
		AsyncServiceFactory.createAsyncService(ResourceDepotsService.class,
				new RecallCallback(this, listener)).recall(campId);
	}

	/**
	 * Opens the attack screen on the camp with the same arguments as the depot view's attack:
	 * holding type 10, attack type 12, the camp's army limit and its busyness.
	 */
	public final void attackNomadCamp(int campId, long maxArmyAmount, int busynessType) {
		// campId is stored as text, so camp 57 becomes "57" under attack_target_id, while
		// maxArmyAmount and busynessType keep their numeric types.
		Bundle bundle = new Bundle();
		bundle.putString("attack_target_id", String.valueOf(campId));
		bundle.putInt("attack_holding_type", 10);
		bundle.putBoolean("attack_from_global_map", true);
		bundle.putBoolean("turn_into_vassal_attack_annex", true);
		bundle.putInt("attack_type", 12);
		bundle.putLong("max_army_count", maxArmyAmount);
		bundle.putInt("resource_depot_status", busynessType);
		// load takes no arguments, so the camp reaches the attack screen only through the bundle
		// held by NomadCampAttackCallback.
		AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new NomadCampAttackCallback(this, listener, bundle)).load();
	}

	/**
	 * Keeps the target bundle so it can attach it to the AttackView request.
	 */
	public static final class NomadCampAttackCallback extends AbstractAsyncServiceCallback {

		final ResourceDepotsController controller;
		final Bundle bundle;
		public NomadCampAttackCallback(ResourceDepotsController controller, ControllerListener listener, Bundle bundle) {
			super(listener);
			this.controller = controller;
			this.bundle = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null){
				// Expects an AttackEntity; any other result type throws ClassCastException.
				ViewRequest viewRequest = new ViewRequest(AttackView.class, (AttackEntity)result, bundle);
				callback.onResult(viewRequest);
			}
		}
	}

	/**
	 * Being static, this class can reach updateCallback only through the controller reference it
	 * stores.
	 */
	public static final class RecallCallback extends AbstractAsyncServiceCallback {

		final ResourceDepotsController controller;

		public RecallCallback(ResourceDepotsController controller, ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// If either callback is null, the recall result is dropped without notice.
			if ((callback != null) && (controller.updateCallback != null))
				controller.updateCallback.onResult(result, null);
		}
	}

	public static final class OpenDepotCallback extends AbstractAsyncServiceCallback {

		final ResourceDepotsController controller;

		public OpenDepotCallback(ResourceDepotsController controller, ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null){
				// The cast requires a ResourceDepotEntity result; any other type throws
				// ClassCastException.
				ViewRequest viewRequest = new ViewRequest(ResourceDepotView.class, (ResourceDepotEntity)result);
			    callback.onResult(viewRequest);
			}
		}
	}
}
