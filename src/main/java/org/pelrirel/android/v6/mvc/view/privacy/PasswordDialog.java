/*
 * A confirmation dialog with one text field for a password. newInstance configures the title, the
 * layout and a single confirm button through extras keys. It also wires a listener that hands the
 * password to the callback when that button's request code arrives. getExtras stores the typed
 * text under the key the listener reads.
 */
package org.pelrirel.android.v6.mvc.view.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.kingdomsonline.android.cafebazaar.R;

public class PasswordDialog extends ButtonDialog {

	public interface PasswordCallback {
		void onPasswordEntered(String password);
	}

	private EditText passwordInput;

	public static PasswordDialog newInstance(final PasswordCallback callback) {
		Bundle extras = new Bundle();
		extras.putInt("title_txt_id", R.string.dialog_title_confirmation);
		extras.putInt("layout_r_id", R.layout.password_dialog_layout);
		extras.putInt("negative_btn_txt_id", R.string.password_confirm);
		// Only the negative button is enabled, and it carries the confirm label.
		extras.putBoolean("negative_bnt", true);

		ButtonClickListener listener = new ButtonClickListener() {
			@Override
			public void onButtonClick(ButtonDialog dialog, Bundle extras, int requestCode) {
				// 112: the negative button, which confirms the password here
				if (callback != null && requestCode == 112 && extras != null) {
					// A missing key yields an empty string, so the callback gets "" rather than
					// null.
					String passsword = extras.getString("result_password", "");
					callback.onPasswordEntered(passsword);
				}
			}
		};

		return DialogFactory.createDialogOfClass(PasswordDialog.class, extras, listener);
	}

	@Override
	public final void onContentReady(View v) {
		super.onContentReady(v);
		// Until this runs passwordInput is null, which getExtras checks for.
		passwordInput = (EditText) v.findViewById(R.id.edit_text);
	}

	@Override
	public final Bundle getExtras() {
		Bundle extras = new Bundle();
		// Input that is blank after trimming is left out, so the key is absent. Otherwise the
		// untrimmed text is stored, so " abc " keeps its spaces.
		if (passwordInput != null && passwordInput.getText() != null
				&& !passwordInput.getText().toString().trim().equals("")) {
			extras.putString("result_password", passwordInput.getText().toString());
		}
		return extras;
	}

}
