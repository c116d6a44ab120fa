/*
 * Turns a mass-espionage alliance result into a ViewRequest for MassEspionageAllianceView and
 * passes it to the inherited callback. The entity is cast to MassEspionageAllianceEntity, so any
 * other non-null result type throws ClassCastException.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView;

public final class EspionageAllianceSpyCallback extends AbstractAsyncServiceCallback {

	final MassEspionageAllianceController controller;

	public EspionageAllianceSpyCallback(MassEspionageAllianceController controller,
			ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// When no callback is set, the result is dropped and nothing else is told.
		if (callback != null) {
			MassEspionageAllianceEntity allianceEntity = (MassEspionageAllianceEntity) entity;
			// The request is built without a Bundle, so the view gets only the entity.
			ViewRequest request = new ViewRequest<MassEspionageAllianceEntity>(
					MassEspionageAllianceView.class, allianceEntity);
			callback.onResult(request);
		}
	}
}
