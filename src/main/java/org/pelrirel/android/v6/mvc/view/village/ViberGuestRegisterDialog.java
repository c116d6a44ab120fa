/*
 * Builds a non-cancellable tutorial dialog with a message and two buttons, connect and guest,
 * shown in place of the shared layout's single register button. Both buttons get the same listener
 * from the caller, so that listener must tell them apart by the clicked view, for example by its
 * id.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.base.BaseTutorialDialog;
import org.kingdomsonline.android.cafebazaar.R;

public final class ViberGuestRegisterDialog extends BaseTutorialDialog {


	/**
	 * Not saved in the arguments, so a dialog recreated by the system has it null.
	 */
	private View.OnClickListener listener;

	public static ViberGuestRegisterDialog newInstance(String dialogMsg,
			View.OnClickListener onClickListener) {
		ViberGuestRegisterDialog dialog = new ViberGuestRegisterDialog();
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.guest_register);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.guest_register_dialog_title);
		args.putInt("layout_r_id_scrollable", R.layout.guest_register_dialog);
		args.putBoolean("dont_dismiss_onpause", true);
		args.putString("dialogMsg", dialogMsg);
		dialog.setArguments(args);
		dialog.listener = onClickListener;
		dialog.setCancelable(false);
		dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
		return dialog;
	}

	@Override
	public final TouchInterceptingRelativeLayout createLayout(LayoutInflater inflater) {
		TouchInterceptingRelativeLayout root = (TouchInterceptingRelativeLayout) inflater.inflate(
				R.layout.guest_register_dialog, null);
		// The shared layout's single register button is hidden and the two-button group is shown
		// instead.
		root.findViewById(R.id.dialog_tutorial_register).setVisibility(View.GONE);

		View buttons = root.findViewById(R.id.viber_connect_group);
		buttons.setVisibility(View.VISIBLE);

		Bundle arguments = this.getArguments();
		String dialogMsg = arguments.getString("dialogMsg");
		TextView message = (TextView) root.findViewById(R.id.dialog_msg);
		message.setGravity(Gravity.CENTER_HORIZONTAL);
		message.setText(dialogMsg);

		Button connectViber = (Button) root.findViewById(R.id.viber_connect);
		connectViber.setOnClickListener(listener);

		Button connectGuest = (Button) root.findViewById(R.id.viber_guest);
		// The OR keeps the existing paint flags and adds underline, so the guest option looks like
		// a link.
		connectGuest.setPaintFlags(connectGuest.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		connectGuest.setOnClickListener(listener);
		// Rebuilt by the system (a turn of the phone), the dialog has lost its listener and the
		// buttons would do nothing on a dialog that cannot be cancelled, so it closes instead.
		if (listener == null) {
			dismiss();
		}

		return root;
	}
}
