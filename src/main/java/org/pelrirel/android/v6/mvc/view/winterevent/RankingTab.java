/*
 * Event ranking page that labels its header with the points string and puts the total-hits icon to
 * the left of the player's hits.
 */
package org.pelrirel.android.v6.mvc.view.winterevent;

import android.view.View;

import org.kingdomsonline.android.cafebazaar.R;

public class RankingTab extends SpecialEventRankingView {

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		playerHitsView.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.wb_header_total_hits, 0, 0, 0);
	}

	@Override
	protected final String getHeaderLabel() {
		return getStringSafely(R.string.points);
	}
}
