package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.view.View;

/**
 * Captures one row's alliance and current relation at bind time; disableRootView precedes the picker,
 * and PickerDismissCallback balances it.
 */
final class StandingClickListener implements View.OnClickListener {

	private final CurrentDiplomacyView owner;
	private final int allianceId;
	private final String allianceName;
	private final int relationId;

	StandingClickListener(CurrentDiplomacyView owner, int allianceId, String allianceName, int relationId) {
		this.owner = owner;
		this.allianceId = allianceId;
		this.allianceName = allianceName;
		this.relationId = relationId;
	}

	@Override
	public void onClick(View view) {
		owner.disableRootView();
		owner.showStandingPicker(allianceId, allianceName, relationId);
	}
}
