/*
 * Turns the picker's chosen value into a relation-change request for the alliance captured at
 * construction, sent through the owning view's controller.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

final class PickerResultListener implements ButtonDialog.ButtonClickListener {

	private final CurrentDiplomacyView owner;
	private final int allianceId;

	PickerResultListener(CurrentDiplomacyView owner, int allianceId) {
		this.owner = owner;
		this.allianceId = allianceId;
	}

	@Override
	public void onButtonClick(ButtonDialog dialog, Bundle result, int which) {
		// Any button press reads a PickerDialogValue stored under "result"; its value is a
		// relation id from showStandingPicker's range.
		PickerDialogValue pickerValue = result.getParcelable("result");
		int relationId = pickerValue.value;
		owner.controller.changeRelations(allianceId, relationId);
	}
}
