package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public final class AttackController$4 extends AbstractAsyncServiceCallback {
	final AttackController controller;
	final AttackEntity attackEntity;
	final Bundle bundle;

	public AttackController$4(AttackController controller,
			Controller.ControllerListener listener, AttackEntity attackEntity,
			Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.attackEntity = attackEntity;
		this.bundle = bundle;
	}
	
	/**
	 * Merges an imperial items result into the held attack entity: messages, items and diamonds
	 * are overwritten and other fields kept. The same instance is then shown, so anyone holding it
	 * sees the change.
	 */
	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			ImperialItemsBaseEntity entity = (ImperialItemsBaseEntity) serializable;
			attackEntity.messages = entity.messages;
			attackEntity.imperialItems = entity.imperialItems;
			attackEntity.availableDiamonds = entity.availableDiamonds;
			ViewRequest request = new ViewRequest<>(
					AttackView.class, attackEntity, bundle);
			callback.onResult(request);
		}
	}
}
