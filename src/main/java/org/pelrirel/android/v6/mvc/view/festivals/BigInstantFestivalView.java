/*
 * Wires the shared festival base view to the instant big festival calls, with diamonds as the
 * currency; unlike the gradual view, it adds no subscription checkbox to the rows.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.festivals.FestivalController;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Instant festival is started here.
 */
public class BigInstantFestivalView extends FestivalBaseView {

	@Override
	public void onViewReady(View view) {
		title = getString(R.string.big_instant_festival);
		currencyDrawable = R.drawable.img_res_diamonds;
		// These are set before super.onViewReady so the base view reads the instant flag and the
		// currency when it runs.
		instant = true;
		super.onViewReady(view);
	}

	@Override
	protected void startSingle(int festivalId, int provinceId) {
		((FestivalController) controller).createFestivalsService()
				.startSingleBigInstant(festivalId, provinceId);
	}

	@Override
	protected void startAll() {
		super.startAll();
		((FestivalController) controller).createFestivalsService()
				.startAllBigInstant();
	}

	@Override
	protected void startAllOnServer() {
		((FestivalController) controller).startBigInstant();
	}

	@Override
	public void onExpired(Object resultObject) {
		// Restarts only while the fragment is attached and visible.
		if(isVisible() && isAdded()){
			((FestivalController) controller).startBigInstant();
		}
	}

}
