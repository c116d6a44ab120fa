/*
 * Turns a spy report result into a request for the spy report view, first recording in the
 * construction bundle whether a general is available, under "has_general". That bundle object is
 * changed in place and sent with the data.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportFragment;

public final class SpyReportCallback extends AbstractAsyncServiceCallback {
	final EspionageController controller;
	final Bundle bundle;
	
	public SpyReportCallback(EspionageController controller, Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E data) {
		if (callback != null) {
			SpyReportEntity spyReportEntity = (SpyReportEntity) data;
			
			// A null result leaves the flag as the bundle had it; otherwise it is true only when
			// holding is present with isGeneralAvailable set, and false when holding is null.
			if (spyReportEntity != null) {
				if (spyReportEntity.holding != null && spyReportEntity.holding.isGeneralAvailable) {
					bundle.putBoolean("has_general", true);
				} else {
					bundle.putBoolean("has_general", false);
				}
			}
			
			callback.onResult(new ViewRequest<>(
					SpyReportFragment.class, data, bundle));
		}
	}
}
