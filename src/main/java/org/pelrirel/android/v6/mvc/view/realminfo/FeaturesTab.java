/*
 * Shows the realm calendar's rule settings as text in a tab. onViewReady looks up the five text
 * views in the inflated layout, and refreshContent later fills them from the CalendarEntity model,
 * so it relies on onViewReady having run and on the model being set. The tab never reports itself
 * as refreshing.
 */
package org.pelrirel.android.v6.mvc.view.realminfo;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public final class FeaturesTab extends TabFragment<CalendarEntity, Controller> {

	private TextView speedText;
	private TextView allianceLoyaltyText;
	private TextView instantConstructionText;
	private TextView instantResearchText;
	private TextView endlessProvinceText;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		speedText = (TextView) view.findViewById(R.id.speed_tv);
		allianceLoyaltyText = (TextView) view.findViewById(R.id.alliance_loyalty);
		instantConstructionText = (TextView) view.findViewById(R.id.instant_construction);
		instantResearchText = (TextView) view.findViewById(R.id.instant_research);
		endlessProvinceText = (TextView) view.findViewById(R.id.endless_one_province);
	}

	@Override
	public final void refreshContent() {
		// Each value goes as a format argument into a localized string resource, and only the
		// speed line is upper-cased.
		String speed = getString(R.string.calendar_speed, model.speed).toUpperCase();
		speedText.setText(speed);

		String loyalty = getString(R.string.calendar_alliance_loyalty_info, model.allianceLoyaltyStatusTimeCoeff);
		allianceLoyaltyText.setText(loyalty);

		String construction = getString(R.string.calendar_instant_construction, model.maxInstantConstruction);
		instantConstructionText.setText(construction);

		String research = getString(R.string.calendar_instant_research, model.maxInstantResearch);
		instantResearchText.setText(research);

		// GONE rather than INVISIBLE, so the endless-province row takes no space in realms that
		// are not endless.
		if (model.isEndless) {
			endlessProvinceText.setVisibility(View.VISIBLE);
		} else {
			endlessProvinceText.setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.realm_features_tab;
	}
}
