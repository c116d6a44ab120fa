/*
 * Shows one tutorial step: a title, an optional header image, the main text, an optional summary
 * and an OK button. newInstance stores every value in the arguments bundle, which createLayout
 * reads back. The step listener is kept only in a field. On dismissal the listener is notified,
 * and for step 0 a registration event is sent to a tracker chosen by the current store
 * configuration.
 */
package org.pelrirel.android.v6.dialog.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.kingdomsonline.android.cafebazaar.R;

public final class TutorialStepDialog extends BaseTutorialDialog {
	public interface StepListener {
		void onStepDismissed();
	}

	/**
	 * Header image 0 or below means no image. The step index is read again in onDismiss to decide
	 * on the registration event.
	 */
	public static TutorialStepDialog newInstance(int stepIndex, String title,
			int image, String mainContentText, String summaryText,
			StepListener stepListener) {
		TutorialStepDialog fragment = new TutorialStepDialog();
		Bundle arguments = new Bundle();
		arguments.putString(ARG_TITLE, title);
		arguments.putInt("arg_content_header_id", image);
		arguments.putString("arg_content_main", mainContentText);
		arguments.putString("arg_summary", summaryText);
		arguments.putInt("arg_content_footer_id", -1);
		arguments.putInt("arg_step_index", stepIndex);
		fragment.setArguments(arguments);
		fragment.stepListener = stepListener;
		fragment.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
		return fragment;
	}

	@Override
	protected TouchInterceptingRelativeLayout createLayout(
			LayoutInflater inflater) {
		TouchInterceptingRelativeLayout rootView = (TouchInterceptingRelativeLayout) inflater
				.inflate(R.layout.dialog_tutorial_step, null);
		Bundle args = getArguments();
		TextView titleHolder = (TextView) rootView
				.findViewById(R.id.dialog_tutorial_step_title);
		String title = args.getString(ARG_TITLE);
		// A missing title uses INVISIBLE rather than GONE, so the title still keeps its space in
		// the layout.
		if (title == null) {
			titleHolder.setVisibility(View.INVISIBLE);
		} else {
			titleHolder.setText(title);
		}
		ImageView contentHeaderHolder = (ImageView) rootView
				.findViewById(R.id.dialog_tutorial_step_content_header);
		int headerId = args.getInt("arg_content_header_id", 0);
		// Only a positive resource id is loaded. The default 0 from getInt hides the header and
		// frees its space.
		if (headerId > 0) {
			contentHeaderHolder.setImageResource(headerId);
			contentHeaderHolder.setVisibility(View.VISIBLE);
		} else {
			contentHeaderHolder.setVisibility(View.GONE);
		}
		TextView mainContentHolder = (TextView) rootView
				.findViewById(R.id.dialog_tutorial_step_content_main);
		String mainContentText = args.getString("arg_content_main");
		mainContentHolder.setText(mainContentText);
		TextView summaryHolder = (TextView) rootView
				.findViewById(R.id.dialog_tutorial_step_summary);
		final String summaryText = args.getString("arg_summary");
		// A null or empty summary removes the summary view entirely.
		if (summaryText == null || summaryText.equals("")) {
			summaryHolder.setVisibility(View.GONE);
		} else {
			summaryHolder.setVisibility(View.VISIBLE);
			summaryHolder.setText(summaryText);
		}
		scrollView = (CustomScrollView) rootView
				.findViewById(R.id.dialog_tutorial_step_text_scrollview);
		scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		Button okButton = (Button) rootView
				.findViewById(R.id.dialog_tutorial_step_ok_button);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The sound plays only on the OK button. Other ways of dismissing still reach
				// onDismiss and its listener and tracking calls, but without the sound.
				soundFx.playSound();
				dismiss();
			}
		});
		return rootView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Here the base dismissal runs before the listener and tracking, the reverse of the reward
		// dialog.
		super.onDismiss(dialog);
		int stepIndex = getArguments().getInt("arg_step_index");
		if (stepListener != null) {
			stepListener.onStepDismissed();
		}
		// Only step 0 logs registration, and only for the two checked stores, each through its own
		// tracker. Any other store logs nothing.
		if (stepIndex == 0
				&& ReleaseConfigurations.currentStore
						.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			AppsFlyerLogger.logEvent("registration");
		} else if (stepIndex == 0
				&& ReleaseConfigurations.currentStore
				.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
			AppLovinTracker.trackEvent("registration", null);
		}
	}

	private StepListener stepListener;
}
