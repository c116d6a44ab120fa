/*
 * Builds the tabbed military report screen. When shown, it copies the report id, battle-of-the-day
 * and simulation flags from params onto the MilitaryReportController. Then, for a non-simulation
 * report whose model is a MilitaryReportResultEntity, it fires one-time tracking events chosen by
 * ReleaseConfigurations.currentStore. doTutorialReward assembles the result and armies tabs plus
 * an optional generals tab, and the anonymous TabAdapter labels each tab by the view's type.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.tracking.WizzoEventCache;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter4.MilitaryReportController;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.ProvinceChecks;
import org.kingdomsonline.android.cafebazaar.R;

public class MilitaryReportFragment extends BaseTabFragment {

	boolean hasPendingAttack;

	boolean hasPendingReward;

	@Override
	public final void onViewShown() {
		super.onViewShown();

		// Each key is copied only when present, so a missing key leaves the controller field at
		// whatever value it already held.
		if (params.containsKey("military_report_id")) {
			((MilitaryReportController) controller).reportId = params.getInt("military_report_id");
		}

		if (params.containsKey("battle_of_the_day")) {
			((MilitaryReportController) controller).battleOfTheDay = params.getBoolean("battle_of_the_day");
		}

		// Defaults to false, so a params bundle without "simulation_battle" is treated as a real
		// battle and the tracking below runs.
		boolean isSimulationBattle = false;
		if (params.containsKey("simulation_battle")) {
			isSimulationBattle = params.getBoolean("simulation_battle");
			((MilitaryReportController) controller).simulation = isSimulationBattle;
		}

		if (!isSimulationBattle) {

			if (model != null && model instanceof MilitaryReportResultEntity) {

				// This local shadows the field so the checks below use the typed entity.
				MilitaryReportResultEntity model = (MilitaryReportResultEntity) this.model;

				// Report the first won outgoing PvP attack once
				if (ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.KINGDOMS)) {
					if (WizzoEventCache.eventsByName != null && model != null
							&& WizzoEventCache.eventsByName
							.containsKey("FIRST_PVP_ATTACK")
							&& (model.isOutgoing)
							&& (model.isWinner)
							&& ProvinceChecks.isRegularProvince(model)
							&& WizzoEventCache.trackingEnabled) {

						// Removing the entry from the shared eventsByName map is what keeps this
						// to a single send: on any later report the containsKey check above fails.
						// remove can still return null when the key maps to null, hence the guard.
						EventEntity.Event event = WizzoEventCache.eventsByName
								.remove("FIRST_PVP_ATTACK");
						if (event != null) {
							String eventName = "FIRST_PVP_ATTACK";
							WizzoEventCache.trackAction(eventName);
							// sendTrackedData takes a list, so the single removed event is wrapped
							// in a one-element list.
							ArrayList<EventEntity.Event> eventsList = new ArrayList<EventEntity.Event>();
							eventsList.add(event);
							WizzoEventCache.sendTrackedData(eventsList);
						}
					}

				}

				if (ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
					// Unlike the KINGDOMS branch, this does not check isOutgoing or isWinner, so
					// any regular-province real report qualifies. The stored "PVPBattle"
					// preference is written after logging, which stops later reports from logging
					// again.
					if (ProvinceChecks.isRegularProvince(model) && !Prefs.getBoolean2("PVPBattle", false)) {
						AppsFlyerLogger.logEvent("PVPBattle");
						AppLovinTracker.trackEvent("PVPBattle", null);
						new DefaultConfig();
						Prefs.putBoolean("PVPBattle", true);
					}
				}
			}
		}
	}

	@Override
	public final BaseTabFragment.TabAdapter doTutorialReward() {
		// Tab order is fixed: result first, then armies, then generals when present.
		List<PageView<?, ?>> views = new ArrayList<PageView<?, ?>>();
		views.add(new MilitaryReportResultView());
		views.add(new ArmiesTabFragment());
		// Only a key that is present and true adds the generals tab, so null params or a false
		// flag yield exactly two tabs.
		if (params != null && params.containsKey("has_generals_tab")
				&& params.getBoolean("has_generals_tab")) {
			views.add(new GeneralsTabFragment());
		}
		return new TabAdapter(views) {

			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> view) {
				// Stays null for a view type not matched below, and that null is passed to
				// createTextTab.
				String title = null;
				if (view instanceof MilitaryReportResultView) {
					title = MilitaryReportFragment.this.getStringSafely(R.string.military_report_result);
				} else if (view instanceof ArmiesTabFragment) {
					title = MilitaryReportFragment.this.getStringSafely(R.string.military_report_armies);
				} else if (view instanceof GeneralsTabFragment) {
					title = MilitaryReportFragment.this.getStringSafely(R.string.military_report_generals);
				}
				return MilitaryReportFragment.this.createTextTab(title);
			}

		};
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.military_report);
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

}
