/*
 * A tab bound to the calendar model that only inflates the end-of-era layout: refreshContent does
 * nothing and isRefreshing2 always reports false, so everything shown comes from the layout.
 */
package org.pelrirel.android.v6.mvc.view.realminfo;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public final class EndOfEraTab extends TabFragment<CalendarEntity, Controller> {
	@Override
	public final void refreshContent() {
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.realm_end_of_era_tab;
	}
}
