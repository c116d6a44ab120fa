package org.pelrirel.android.v6.mvc.controller.commandcenter2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public final class AggressorsController$2 extends AbstractAsyncServiceCallback {
	final AggressorsController controller;
	final String targetId;

	public AggressorsController$2(AggressorsController controller,
			Controller.ControllerListener listener, String targetId) {
		super(listener);
		this.controller = controller;
		this.targetId = targetId;
	}
	
	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			Bundle bundle = new Bundle();
			// These flags mark the attack as coming from the aggressors list, not the global map.
			// AttackController.startAttackStep2 accepts from_aggressors in place of an attack type
			// and then parses attack_target_id as an int.
			bundle.putBoolean("attack_from_global_map", false);
			bundle.putBoolean("from_aggressors", true);
			bundle.putString("attack_target_id", targetId);
			bundle.putBoolean("go_to_aggressors", true);
			ViewRequest request = new ViewRequest<>(
					AttackView.class, (AttackEntity) serializable, bundle);
			callback.onResult(request);
		}
	}
}
