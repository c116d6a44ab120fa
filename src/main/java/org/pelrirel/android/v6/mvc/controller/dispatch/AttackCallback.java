/*
 * Turns a finished async service result into a request to open AttackView, pairing the result with
 * the Bundle given at construction.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public final class AttackCallback extends AbstractAsyncServiceCallback {
	final FastSearchController controller;
	final Bundle bundle;

	public AttackCallback(FastSearchController controller,
			Controller.ControllerListener params, Bundle b) {
		super(params);
		this.controller = controller;
		bundle = b;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// With no inherited callback the result is dropped; a result that is not an AttackEntity
		// throws ClassCastException at the cast, while null passes through.
		if (callback != null) {
			ViewRequest request = new ViewRequest(AttackView.class,
					(AttackEntity) result, bundle);
			callback.onResult(request);
		}
	}
}
