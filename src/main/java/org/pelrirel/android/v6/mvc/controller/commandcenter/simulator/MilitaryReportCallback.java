/*
 * Forwards a service result as a request to show the military report view, with the bundle from
 * construction. When the result is a military report result entity, its showGeneralsTab flag is
 * first copied into that bundle under "has_generals_tab", so the view receives it with the data.
 * Other results, including null, leave the bundle untouched.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

public final class MilitaryReportCallback extends AbstractAsyncServiceCallback {
	final SimulatorController controller;
	final Bundle bundle;
	
	public MilitaryReportCallback(SimulatorController controller, Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E data) {
		if (callback != null) {
			if (data instanceof MilitaryReportResultEntity) {
				final boolean showGeneralsTab = ((MilitaryReportResultEntity) data).showGeneralsTab;
				// The bundle is changed in place, so the Bundle object the caller passed in also
				// carries the flag afterwards.
				bundle.putBoolean("has_generals_tab", showGeneralsTab);
			}

			callback.onResult(new ViewRequest<>(
					MilitaryReportFragment.class,
					data, bundle));
		}
	}
}
