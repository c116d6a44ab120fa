/*
 * Builds a frameless dialog in the tutorial style that shows one message and an OK button.
 * newInstance stores the message in the arguments Bundle, and createLayout reads it back when the
 * view is built, so the text comes from the fragment's arguments rather than from a field.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.base.BaseTutorialDialog;
import org.kingdomsonline.android.cafebazaar.R;

public final class GovernmentReminderDialog extends BaseTutorialDialog {
	
	
	public static GovernmentReminderDialog newInstance(String tutorialStepSummary) {
		GovernmentReminderDialog governmentReminderDialog = new GovernmentReminderDialog();
		governmentReminderDialog.setStyle(STYLE_NO_FRAME,
				R.style.TutorialDialog);
		Bundle arguments = new Bundle();
		arguments.putString("message", tutorialStepSummary);
		governmentReminderDialog.setArguments(arguments);
		return governmentReminderDialog;
	}

	@Override
	public TouchInterceptingRelativeLayout createLayout(LayoutInflater inflater) {
		// The layout is inflated without a parent and returned to BaseTutorialDialog, which places
		// it.
		TouchInterceptingRelativeLayout layout = (TouchInterceptingRelativeLayout) inflater.inflate(R.layout.dialog_government_reminder, null);
		String summary = getArguments().getString("message");
		TextView summaryView = (TextView) layout.findViewById(R.id.dialog_tutorial_step_summary);
		summaryView.setText(summary);
		Button okButton = (Button) layout.findViewById(R.id.dialog_tutorial_step_ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK plays the click sound before dismissing; the dialog has no other exit handler
				// here.
				soundFx.playSound();
				dismiss();
			}
		});

		return layout;
	}
}
