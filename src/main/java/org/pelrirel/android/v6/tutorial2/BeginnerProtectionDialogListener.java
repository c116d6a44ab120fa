/*
 * Handles the buttons of the beginner-protection confirmation dialog that
 * BeginnerProtectionTutorial opens, passing the chosen button back to that tutorial for the stored
 * view and step, then dismissing the dialog.
 */
package org.pelrirel.android.v6.tutorial2;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;

final class BeginnerProtectionDialogListener implements ButtonDialog.ButtonClickListener {
	final BeginnerProtectionTutorial owner;
	final BaseViewFragment view;
	final UserTutorialStep step;

	BeginnerProtectionDialogListener(BeginnerProtectionTutorial beginnerProtectionTutorial, BaseViewFragment view1, UserTutorialStep step1) {
		owner = beginnerProtectionTutorial;
		view = view1;
		step = step1;
	}

	@Override
	public final void onButtonClick(ButtonDialog dialog, Bundle b, int which) {
		// Code 111 turns protection on and closes the view, 112 reopens the protection dialog, and
		// any other code only dismisses.
		switch (which) {
			case 111:
				owner.completeStepConfirmed(view);
				BeginnerProtectionTutorial.closeView(view);
				break;
			case 112:
				owner.showProtectionDialog(step, view);
				break;
		}
		dialog.dismiss();
	}
}
