/*
 * Builds a non-cancellable tutorial dialog that shows a message and one button whose click
 * listener comes from the caller. newInstance puts the message and dialog settings into the
 * arguments bundle and keeps the listener in a field. createLayout inflates the layout, fills in
 * the message from the arguments and attaches the listener to the button.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.base.BaseTutorialDialog;
import org.kingdomsonline.android.cafebazaar.R;

public final class GuestRegisterScrollDialog extends BaseTutorialDialog {


	/**
	 * Held only in memory, not in the arguments, so it is null after the system recreates the
	 * dialog.
	 */
	private View.OnClickListener listener;

	public static GuestRegisterScrollDialog newInstance(String dialogMsg,
			View.OnClickListener guestRegisterTutorialForcedDialog) {
		GuestRegisterScrollDialog dialog = new GuestRegisterScrollDialog();
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.guest_register);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.guest_register_dialog_title);
		args.putInt("layout_r_id_scrollable", R.layout.guest_register_dialog);
		args.putBoolean("dont_dismiss_onpause", true);
		args.putString("dialogMsg", dialogMsg);
		dialog.listener = guestRegisterTutorialForcedDialog;
		dialog.setArguments(args);
		dialog.setCancelable(false);
		dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
		return dialog;
	}

	@Override
	public final TouchInterceptingRelativeLayout createLayout(LayoutInflater inflater) {
		TouchInterceptingRelativeLayout root = (TouchInterceptingRelativeLayout) inflater.inflate(
				R.layout.guest_register_dialog, null);

		Bundle arguments = this.getArguments();
		String dialogMsg = arguments.getString("dialogMsg");
		TextView message = (TextView) root.findViewById(R.id.dialog_msg);
		message.setText(dialogMsg);

		this.scrollView = (CustomScrollView) root.findViewById(R.id.dialog_guest_register_scrollview);
		// Over-scroll effects stay on for the message's scroll view.
		this.scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

		Button centerButton = (Button) root.findViewById(R.id.dialog_tutorial_register);
		centerButton.setOnClickListener(listener);
		// Rebuilt by the system (a turn of the phone), the dialog has lost its listener and the
		// button would do nothing on a dialog that cannot be cancelled, so it closes instead.
		if (listener == null) {
			dismiss();
		}

		return root;
	}
}
