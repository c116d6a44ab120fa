package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public final class AttackController extends DialogController {

	/**
	 * Loads the
	 * {@link org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity}
	 * 
	 * @param bundle
	 *            Passed on to the attack view
	 */
	public void loadAttack(final Bundle bundle) {
		// Creates the attack service and starts loading at once; the anonymous callback captures
		// bundle, which is why the parameter is final.
		AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						// Nothing is dispatched when no listener was supplied.
						if (callback != null) {
							// A non-null result that is not an AttackEntity throws
							// ClassCastException here.
							ViewRequest viewRequest = new ViewRequest<>(AttackView.class, (AttackEntity) result,
									bundle);
							callback.onResult(viewRequest);
						}
					}
				}).load();
	}
}
