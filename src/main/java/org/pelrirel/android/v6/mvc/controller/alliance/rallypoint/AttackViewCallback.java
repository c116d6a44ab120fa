/*
 * Wraps the attack service result into a request for the attack view, passing on the bundle
 * RallyPointController.attack built with holding type 21, the target id and the global-map flag.
 * The cast to AttackEntity lets null through and throws for any other type. Nothing is sent while
 * the inherited callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public final class AttackViewCallback extends AbstractAsyncServiceCallback {

	final RallyPointController controller;
	final Bundle bundle;

	public AttackViewCallback(RallyPointController controller, Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			ViewRequest viewRequest = new ViewRequest(AttackView.class, (AttackEntity) entity, bundle);
			callback.onResult(viewRequest);
		}
	}
}
