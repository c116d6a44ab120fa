package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyCurrentController;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;

final class AllianceNameViewClickListener extends BaseViewFragment<AllianceDiplomacyCurrentEntity, DiplomacyCurrentController>.ViewClickListener {

	private final CurrentDiplomacyView owner;

	AllianceNameViewClickListener(CurrentDiplomacyView owner) {
		// ViewClickListener is an inner class of BaseViewFragment, so it needs owner as its
		// enclosing instance.
		owner.super();
		this.owner = owner;
	}

	@Override
	public void onViewClick(View view) {
		// Unboxes the Integer tag set in refreshContent; ids of 0 or less do nothing and start no page
		// load.
		int allianceId = (int) view.getTag();
		if (allianceId > 0) {
			owner.disableRootView();
			owner.controller.openAlliance(allianceId);
		}
	}
}
