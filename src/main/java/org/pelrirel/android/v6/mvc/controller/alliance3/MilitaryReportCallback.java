/*
 * Turns a military report result into a view request for the military report fragment that carries
 * the caller's Bundle. When the result is a MilitaryReportResultEntity, its generals-tab flag is
 * first copied into that Bundle, so the flag travels with the request.
 */
package org.pelrirel.android.v6.mvc.controller.alliance3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

public final class MilitaryReportCallback extends AbstractAsyncServiceCallback {
	final AllianceController controller;

	/**
	 * Caller's Bundle; it is written in place.
	 */
	final Bundle bundle;

	public MilitaryReportCallback(AllianceController controller,
			final Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// For null or any other type this check is false, so the Bundle is left as it is, but
			// the view request is still sent.
			if (result instanceof MilitaryReportResultEntity) {
				boolean hasGeneralsTab = ((MilitaryReportResultEntity) result).showGeneralsTab;
				bundle.putBoolean("has_generals_tab", hasGeneralsTab);
			}
			ViewRequest viewRequest = new ViewRequest(
					MilitaryReportFragment.class, result, bundle);
			callback.onResult(viewRequest);
		}
	}
}
