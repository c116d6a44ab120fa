/*
 * Wraps a mass-espionage player result in a ViewRequest addressed to MassEspionagePlayerView and
 * hands it to the inherited callback. The cast to MassEspionagePlayerEntity throws
 * ClassCastException for any other non-null result type.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionagePlayerView;

public final class EspionagePlayerSpyCallback extends AbstractAsyncServiceCallback {

	final MassEspionagePlayerController controller;

	public EspionagePlayerSpyCallback(MassEspionagePlayerController controller,
			ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// If no callback is set, the result is dropped without any other notice.
		if (callback != null) {
			MassEspionagePlayerEntity playerEntity = (MassEspionagePlayerEntity) entity;
			// No Bundle is attached, so the view receives only the entity.
			ViewRequest request = new ViewRequest<MassEspionagePlayerEntity>(
					MassEspionagePlayerView.class, playerEntity);
			callback.onResult(request);
		}
	}
}
