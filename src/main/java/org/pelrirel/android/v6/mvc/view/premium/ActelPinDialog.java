/*
 * Collects a number and then a PIN in one dialog that uses ButtonDialog's layout. onCreateView
 * fills the info text and the country name from DeviceUtil2. It switches straight to PIN mode
 * through notifyCloseCallbacks when the arguments carry actel_sent_data_state 2, and the
 * already-added link does the same when tapped. getExtras packages the typed text with the country
 * name, and onClick passes it to the listener only for button id 111.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.util.DeviceUtil2;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class ActelPinDialog extends ButtonDialog {
	private TextView infoText;
	private TextView zipCodeText;
	private TextView alreadyAddedText;
	private EditText pinInput;
	private String zipCode;

	/**
	 * Set to true once the dialog enters PIN mode; no code here sets it back to false.
	 */
	boolean pinSent;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		infoText = (TextView) root.findViewById(R.id.info_text);
		infoText.setText(getString(R.string.actel_enter_number));
		// zipCode holds the country name, not a postal code, and getExtras sends this same value
		// under the zip_code key.
		zipCode = DeviceUtil2.getCountryName(PelriRelV6App.getInstance());
		zipCodeText = (TextView) root.findViewById(R.id.zip_code);
		zipCodeText.setText(zipCode);
		pinInput = (EditText) root.findViewById(R.id.input_field);
		// Text is aligned to the end in right-to-left locales and to the start otherwise, and is
		// always centred vertically.
		int gravity = (LocaleUtil.rtl ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL;
		pinInput.setGravity(gravity);
		alreadyAddedText = (TextView) root
				.findViewById(R.id.actel_number_already_added);
		alreadyAddedText.setPaintFlags(alreadyAddedText.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		alreadyAddedText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyCloseCallbacks();
			}
		});

		Bundle args = getArguments();
		// A missing bundle or a missing key leaves the dialog in number-entry mode.
		if (args != null && args.containsKey("actel_sent_data_state")
				&& args.getInt("actel_sent_data_state") == 2) {
			notifyCloseCallbacks();
		}
		return root;
	}

	// Switches the dialog to PIN entry mode
	public final void notifyCloseCallbacks() {
		setTitle(getString(R.string.actel_pin_dialog_title));
		infoText.setText(R.string.actel_enter_pin);
		alreadyAddedText.setVisibility(View.GONE);
		zipCodeText.setVisibility(View.GONE);
		// Clears any typed number so the PIN field starts empty.
		pinInput.setText("");
		pinSent = true;
	}

	@Override
	public final Bundle getExtras() {
		String pinText = pinInput.getText().toString();
		Bundle bundle = new Bundle();
		bundle.putString("actel_entered_by_user", pinText);
		bundle.putString("zip_code", zipCode);
		return bundle;
	}

	@Override
	public void onClick(View v) {
		soundFx.playSound();
		// The click sound plays even when no listener is set.
		if (listener == null)
			return;
		int id = v.getId();
		if (id == 111) {
			listener.onButtonClick(this, getExtras(), v.getId());
		}
	}
}
