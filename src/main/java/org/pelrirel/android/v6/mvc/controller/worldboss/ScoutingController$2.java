package org.pelrirel.android.v6.mvc.controller.worldboss;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.worldboss.ScoutingAttackFragment;

/**
 * Merges an items response into an existing ScoutingAttackEntity, then shows
 * ScoutingAttackFragment with it.
 */
public final class ScoutingController$2 extends AbstractAsyncServiceCallback {

	public ScoutingController$2(ScoutingController scoutingController, Controller.ControllerListener controllerListener, ScoutingAttackEntity scoutingEntity, Bundle bundle) {
		super(controllerListener);
		this.controller = scoutingController;
		this.attackEntity = scoutingEntity;
		this.extras = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// Overwrites messages, items and diamonds on the attackEntity instance given at
			// construction. A null result throws NullPointerException.
			ImperialItemsBaseEntity itemsEntity = (ImperialItemsBaseEntity) result;
			attackEntity.messages = itemsEntity.messages;
			attackEntity.ioItems = itemsEntity.imperialItems;
			attackEntity.availableDiamonds = itemsEntity.availableDiamonds;
			ViewRequest<?> request = new ViewRequest<>(ScoutingAttackFragment.class, attackEntity, extras);
			callback.onResult(request);
		}
	}

	final ScoutingController controller;
	final ScoutingAttackEntity attackEntity;
	final Bundle extras;
}
