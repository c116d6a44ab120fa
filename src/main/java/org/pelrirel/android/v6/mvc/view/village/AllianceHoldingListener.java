/*
 * Handles clicks in the alliance holdings list of HoldingsView. A click on the visit button plays
 * a sound, then passes the holding id from the button's tag to the fragment's onAction with action
 * code 2 and back-stack popping on.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidgetDetails;
import org.kingdomsonline.android.cafebazaar.R;

public final class AllianceHoldingListener implements View.OnClickListener {
	HoldingsView fragment;
	/**
	 * Read by DonateArmyClickListener, which refuses donations for several of its values; nothing
	 * in this class assigns it.
	 */
	int holdingType;
	VillageWidgetDetails[] holdings = new VillageWidgetDetails[0];

	AllianceHoldingListener(HoldingsView fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.playSound();
		switch (view.getId()) {
		case R.id.alliance_holding_visit_button:
			boolean popToBackStack = true;
			// The tag must hold an Integer; a null or non-Integer tag throws here.
			int holdingId = (Integer) view.getTag();
			fragment.onAction(holdingId, 2, popToBackStack);
			break;
		default:
			break;
		}
	}
}
