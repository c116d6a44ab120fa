/*
 * Routes clicks on the donation footer's buttons to DonateArmyView by view id: reset, all, apply
 * the slider, cancel the unit edit, and donate. Ids not listed here do nothing.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.donate;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.commandcenter.donate.DonateArmyController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

final class ClickHandler extends BaseViewFragment<DonateArmyEntity, DonateArmyController>.ViewClickListener {
	final DonateArmyView donateView;

	ClickHandler(DonateArmyView donateView) {
		// ViewClickListener is an inner class of BaseViewFragment, so its constructor needs an
		// enclosing fragment, which is donateView here.
		donateView.super();
		this.donateView = donateView;
	}

	@Override
	public final void onViewClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.reset_seleced:
			donateView.resetSelectedUnits();
			break;
		case R.id.all:
			donateView.selectAllUnits();
			break;
		case R.id.select:
			donateView.applySliderValue();
			break;
		case R.id.cancel:
			donateView.resetSelection();
			break;
		case R.id.next:
			donateView.confirmDonation();
			break;
		}
	}
}
