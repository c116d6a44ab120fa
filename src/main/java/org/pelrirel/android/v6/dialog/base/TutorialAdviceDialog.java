/*
 * Shows one tutorial step with the advisor image, an advice message and an OK button. newInstance
 * puts the message into the arguments and sets the frameless TutorialDialog style. createLayout
 * fills the step layout from those arguments and hands its text scroller to the base class, which
 * auto-scrolls it.
 */
package org.pelrirel.android.v6.dialog.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.kingdomsonline.android.cafebazaar.R;

public final class TutorialAdviceDialog extends BaseTutorialDialog {

	/**
	 * The advice text travels in the argument bundle and is read back from getArguments() in
	 * createLayout.
	 */
	public static TutorialAdviceDialog newInstance(String advice) {
		TutorialAdviceDialog dialog = new TutorialAdviceDialog();

		Bundle args = new Bundle();
		args.putString("arg_advice_msg", advice);
		dialog.setArguments(args);
		// The style is set before the dialog is shown, because DialogFragment applies it when it
		// builds the dialog.
		dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);

		return dialog;
	}

	@Override
	protected final TouchInterceptingRelativeLayout createLayout(
			LayoutInflater layoutInflater) {
		TouchInterceptingRelativeLayout layout = (TouchInterceptingRelativeLayout) layoutInflater
				.inflate(R.layout.dialog_tutorial_step, null);

		// This relies on the bundle set in newInstance; a dialog built another way has no
		// arguments here.
		Bundle args = getArguments();
		TextView summary = (TextView) layout
				.findViewById(R.id.dialog_tutorial_step_summary);
		summary.setText(args.getString("arg_advice_msg"));

		ImageView image = (ImageView) layout
				.findViewById(R.id.dialog_tutorial_step_image);
		// The image is fixed to the advisor drawable whatever the message is.
		image.setImageResource(R.drawable.img_advisor_punish);

		CustomScrollView textScroll = (CustomScrollView) layout
				.findViewById(R.id.dialog_tutorial_step_text_scrollview);
		textScroll.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		// Registers the text scroller so the base runnable scrolls the advice to its end 3.5 s
		// after layout.
		scrollView = textScroll;

		Button okButton = (Button) layout
				.findViewById(R.id.dialog_tutorial_step_ok_button);
		// Plays the click sound before dismiss(). No listener is notified.
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundFx.playSound();
				dismiss();
			}
		});

		return layout;
	}
}
