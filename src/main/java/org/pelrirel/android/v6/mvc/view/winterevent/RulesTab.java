/*
 * Event rewards page for the winter event, with the winter header picture and a snow icon beside
 * its rewards.
 */
package org.pelrirel.android.v6.mvc.view.winterevent;

import android.view.View;

import org.kingdomsonline.android.cafebazaar.R;

public final class RulesTab extends SpecialEventRewardsView {

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		headerImage.setImageResource(R.drawable.top_picture_winter);
	}

	@Override
	protected final int getRewardIconResId() {
		return R.drawable.snow_icon;
	}
}
