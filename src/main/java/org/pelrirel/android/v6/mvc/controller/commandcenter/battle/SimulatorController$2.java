package org.pelrirel.android.v6.mvc.controller.commandcenter.battle;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportFragment;

/**
 * Opens SpyReportFragment with the spy report and the Bundle given at construction.
 */
public final class SimulatorController$2 extends AbstractAsyncServiceCallback {

	final Bundle args;
	final SimulatorController controller;

	public SimulatorController$2(SimulatorController controller, Controller.ControllerListener controllerlistener, Bundle bundle) {
		super(controllerlistener);
		this.controller = controller;
		args = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The result must be a SpyReportEntity; any other type throws ClassCastException.
			SpyReportEntity spyReportEntity = (SpyReportEntity)result;
			// has_general is true only when holding and its general are both non-null. It is
			// written into the construction Bundle, so the caller's Bundle changes too.
			if (spyReportEntity.holding != null && spyReportEntity.holding.general != null) {
				args.putBoolean("has_general", true);
			} else {
				args.putBoolean("has_general", false);
			}
			ViewRequest request = new ViewRequest<>(SpyReportFragment.class, result, args);
			callback.onResult(request);
		}
	}
}
