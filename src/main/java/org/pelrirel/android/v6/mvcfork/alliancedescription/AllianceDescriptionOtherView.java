/*
 * Alliance description screen for another alliance. It loads automatically, and once its views are
 * bound it marks the alliance as foreign, so refreshContent offers reporting and diplomacy instead
 * of editing.
 */
package org.pelrirel.android.v6.mvcfork.alliancedescription;

import android.view.View;

import org.kingdomsonline.android.cafebazaar.R;

public class AllianceDescriptionOtherView extends AllianceDescriptionView {

	public AllianceDescriptionOtherView() {
		autoLoad = true;
	}
	
	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		isOtherAlliance = true;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.alliance_description);
	}


}
