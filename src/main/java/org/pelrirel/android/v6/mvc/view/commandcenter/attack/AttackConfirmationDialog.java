/*
 * Shows a frameless confirmation dialog with a title, a message and two buttons, each tied to an
 * optional caller listener. newInstance puts the title and message into the fragment arguments and
 * sets the listeners on the instance. createLayout later reads those arguments back with the same
 * keys, fills the inflated layout and attaches the button handlers.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.base.BaseTutorialDialog;
import org.kingdomsonline.android.cafebazaar.R;

public final class AttackConfirmationDialog extends BaseTutorialDialog {

	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;

	/**
	 * Either listener may be null. The title uses the base key ARG_TITLE and the message uses a
	 * local key, and createLayout must read both with these same keys.
	 */
	public static final AttackConfirmationDialog newInstance(String title,
			String message, View.OnClickListener positiveListener,
			View.OnClickListener negativeListener) {
		AttackConfirmationDialog attackConfirmationDialog = new AttackConfirmationDialog();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString("attack_confirmation_message", message);
		attackConfirmationDialog.setArguments(args);
		// The style is set on the new instance before it is returned, so it is already in place
		// whenever the caller shows the dialog.
		attackConfirmationDialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
		attackConfirmationDialog.positiveListener = positiveListener;
		attackConfirmationDialog.negativeListener = negativeListener;
		return attackConfirmationDialog;
	}

	@Override
	public final TouchInterceptingRelativeLayout createLayout(
			LayoutInflater layoutInflater) {
		// The layout is inflated with a null parent, so it is returned unattached and no parent
		// layout params are applied.
		TouchInterceptingRelativeLayout layout = (TouchInterceptingRelativeLayout) layoutInflater
				.inflate(R.layout.component_attack_notification, null);
		Bundle args = this.getArguments();
		((TextView) layout.findViewById(R.id.dialog_title))
				.setText(args.getString(ARG_TITLE));
		String message = args.getString("attack_confirmation_message");
		((TextView) layout.findViewById(R.id.attack_notification_info))
				.setText(message);

		((Button) layout.findViewById(R.id.dialog_positive_button))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						// Both buttons play the sound, call their listener if set, then call dismiss(),
						// in that order.
						AttackConfirmationDialog.this.soundFx.playSound();
						// Because of this null check, a button with no listener just plays the
						// sound and closes the dialog.
						if (positiveListener != null) {
							positiveListener.onClick(view);
						}
						dismiss();
					}
				});
		((Button) layout.findViewById(R.id.dialog_negative_button))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						AttackConfirmationDialog.this.soundFx.playSound();
						if (negativeListener != null) {
							negativeListener.onClick(view);
						}
						dismiss();
					}
				});
		return layout;
	}
}
