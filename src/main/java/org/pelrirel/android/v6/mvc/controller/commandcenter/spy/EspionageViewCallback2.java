/*
 * Wraps the espionage result in a ViewRequest for EspionageView and passes it on through the
 * inherited callback. Unlike EspionageAllianceCallback2, it adds no hold type or preselected
 * holding.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;

/**
 * Shows EspionageView for the result, with no bundle attached.
 */
public final class EspionageViewCallback2 extends AbstractAsyncServiceCallback {

	final EspionageController3 controller;

	public EspionageViewCallback2(EspionageController3 controller,
			ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// With no callback set, the result is dropped and no view is requested.
		if (callback != null) {
			// Expects an IEspionageEntity; any other type throws ClassCastException.
			ViewRequest<IEspionageEntity> request = new ViewRequest<IEspionageEntity>(
					EspionageView.class, (IEspionageEntity) entity, null);
			// The request goes out even for a null entity, since null passes the cast.
			callback.onResult(request);
		}
	}
}
