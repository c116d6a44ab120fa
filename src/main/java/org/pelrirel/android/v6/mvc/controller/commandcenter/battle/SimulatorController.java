/*
 * Turns finished async service results into view updates for the battle simulator and its related
 * screens. startSimulation builds a SimulatorAsyncService whose inline callback wraps the result
 * in a ViewRequest for SimulatorTabsFragment. Each nested static callback holds the controller
 * plus the data to send along. Some build a ViewRequest and pass it to the inherited callback only
 * when that callback is set. The others hand the raw result and a Bundle to the controller's
 * updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.battle;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabsFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportFragment;

public final class SimulatorController extends BaseController {

	public final void startSimulation(int simulatorId, boolean showReport) {
		// Maps the flag to the service's report type: showReport true gives 2, false gives 1.
		int reportType = showReport ? 2 : 1;
		final SimulatorAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(SimulatorAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E result) {
								// With no callback set, the result is dropped and no view is
								// requested.
								if (callback != null) {
									ViewRequest request = new ViewRequest<>(
											SimulatorTabsFragment.class, result);
									callback.onResult(request);
								}
							}
						});
		// The request is sent only after the service has been built with its callback, so the
		// result has a handler when it comes back.
		asyncService.loadSimulator(simulatorId, reportType);
	}

	/**
	 * Forwards the raw result and the Bundle given at construction to the controller's
	 * updateCallback, without building a ViewRequest.
	 */
	public static final class SpyButtonCallback extends AbstractAsyncServiceCallback {

		final Bundle args;
		final SimulatorController controller;

		public SpyButtonCallback(SimulatorController controller, Controller.ControllerListener controllerlistener, Bundle bundle) {
			super(controllerlistener);
			this.controller = controller;
			args = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			controller.updateCallback.onResult(result, args);
		}
	}

	/**
	 * Opens SpyReportFragment with the report, after first recording in the given Bundle whether
	 * the report names a general.
	 */
	public static final class SpyReportCallback extends AbstractAsyncServiceCallback {

		final Bundle args;
		final SimulatorController controller;

		public SpyReportCallback(SimulatorController controller, Controller.ControllerListener controllerlistener, Bundle bundle) {
			super(controllerlistener);
			this.controller = controller;
			args = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				// The cast assumes the service returns a SpyReportEntity; any other type throws
				// ClassCastException here.
				SpyReportEntity spyReportEntity = (SpyReportEntity)result;
				// has_general is true only when both holding and holding.general are non-null, so
				// a report with a holding but no general gives false. The flag is written into the
				// Bundle passed to the constructor, so any other holder of that Bundle sees it
				// too.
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

	/**
	 * Same as SpyButtonCallback: the result and the stored Bundle go straight to updateCallback.
	 */
	public static final class RetreatCallback extends AbstractAsyncServiceCallback {

		final Bundle args;
		final SimulatorController controller;

		public RetreatCallback(SimulatorController controller, Controller.ControllerListener controllerlistener, Bundle bundle) {
			super(controllerlistener);
			this.controller = controller;
			args = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			controller.updateCallback.onResult(result, args);
		}
	}

	/**
	 * Shows AttackView with the result cast to AttackEntity and the stored Bundle, but only when
	 * the inherited callback is set.
	 */
	public static final class AttackCallback extends AbstractAsyncServiceCallback {

		final Bundle args;
		final SimulatorController controller;

		public AttackCallback(SimulatorController controller, Controller.ControllerListener controllerlistener, Bundle bundle) {
			super(controllerlistener);
			this.controller = controller;
			args = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(AttackView.class,
						(AttackEntity) result, args);
				callback.onResult(request);
			}
		}
	}

	public static final class PlayerProfileCallback extends AbstractAsyncServiceCallback {

		final int userId;
		final SimulatorController controller;

		public PlayerProfileCallback(SimulatorController controller, Controller.ControllerListener controllerlistener, int userId) {
			super(controllerlistener);
			this.controller = controller;
			this.userId = userId;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// A new Bundle is built for each result and carries only the userId given at
			// construction, under the key userId.
			Bundle bundle = new Bundle();
			bundle.putInt("userId", userId);
			controller.updateCallback.onResult(result, bundle);
		}
	}

	/**
	 * Like PlayerProfileCallback, but the fresh Bundle carries the allianceId under the key
	 * allianceId.
	 */
	public static final class AllianceProfileCallback extends AbstractAsyncServiceCallback {

		final int allianceId;
		final SimulatorController controller;

		public AllianceProfileCallback(SimulatorController controller, Controller.ControllerListener controllerlistener, int allianceId) {
			super(controllerlistener);
			this.controller = controller;
			this.allianceId = allianceId;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			Bundle bundle = new Bundle();
			bundle.putInt("allianceId", allianceId);
			controller.updateCallback.onResult(result, bundle);
		}
	}

	public static final class InviteCallback extends AbstractAsyncServiceCallback {

		final SimulatorController controller;

		public InviteCallback(SimulatorController controller, Controller.ControllerListener controllerlistener) {
			super(controllerlistener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			// No extra data goes with this result, so the args passed to updateCallback are null.
			controller.updateCallback.onResult(result, null);
		}
	}
}
