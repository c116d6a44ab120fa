/*
 * Passes battles-page and military-report results on to the UI layer. One callback forwards a page
 * result to the controller's updateCallback. The other opens MilitaryReportFragment and records
 * whether a generals tab should be shown when the result carries that flag.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

/**
 * Declares no controller members itself; all behaviour is inherited from BaseController. The
 * nested service callbacks are created by the views that use this controller.
 */
public final class AllianceMembersStatsController extends BaseController {
	public static final class BattlesPageCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersStatsController controller;

		public BattlesPageCallback(AllianceMembersStatsController allianceMembersStatsController, Controller.ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = allianceMembersStatsController;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			// No extras are sent, so the receiver gets only the page result.
			this.controller.updateCallback.onResult(serializable, null);
		}
	}

	public static final class MilitaryReportCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersStatsController controller;
		/**
		 * Supplied by the creator and written to in place, so the key added below also appears in
		 * the caller's Bundle.
		 */
		final Bundle extras;

		public MilitaryReportCallback(AllianceMembersStatsController allianceMembersStatsController, Controller.ControllerListener controllerListener, Bundle bundle) {
			super(controllerListener);
			this.controller = allianceMembersStatsController;
			this.extras = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (this.callback != null) {
				// Results of any other type open the fragment without this call setting
				// has_generals_tab, and a value already in the Bundle stays as it was.
				if (serializable instanceof MilitaryReportResultEntity) {
					boolean showGeneralsTab = ((MilitaryReportResultEntity)serializable).showGeneralsTab;
					this.extras.putBoolean("has_generals_tab", showGeneralsTab);
				}
				ViewRequest viewRequest = new ViewRequest(MilitaryReportFragment.class, serializable, this.extras);
				this.callback.onResult(viewRequest);
			}
		}
	}
}
