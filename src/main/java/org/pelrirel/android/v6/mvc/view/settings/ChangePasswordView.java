/*
 * Settings screen that changes the account password. A click checks the three fields against the
 * password stored in Prefs and shows an error for the first failed rule. If all rules pass, it
 * sends the change and clears the fields, keeping the new password in pendingPassword.
 * refreshContent stores that pending password in Prefs when the response's first message has type
 * 1, and clears it in every case.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.mvc.controller.settings2.ChangePasswordController;
import org.pelrirel.android.v6.mvc.controller.settings2.ChangePasswordCallback;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.ChangePasswordAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

public class ChangePasswordView extends BaseViewFragment<ChangePasswordEntity, ChangePasswordController> {
	
	@Override
	public final String getTitle() {
		return getStringSafely(R.string.change_password);
	}
	
	/*** FIELDS ***/
	EditTextCustomBackButton currentPassword;

	EditTextCustomBackButton newPassword;

	EditTextCustomBackButton confirmPassword;

	@Override
	public void onViewReady(View view) {
		// Keeps the soft keyboard shown while this screen is up.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		currentPassword = (EditTextCustomBackButton) view.findViewById(R.id.current_password_et);
		newPassword = (EditTextCustomBackButton) view.findViewById(R.id.new_password_et);
		confirmPassword = (EditTextCustomBackButton) view.findViewById(R.id.confirm_password_et);
		changeButton = (Button) view.findViewById(R.id.change_password_bt);

		changeButton.setOnClickListener(new ViewClickListener() {
			@Override
			public final void onViewClick(View v) {
				String current = currentPassword.getText().toString();
				String newPass = newPassword.getText().toString();
				// Cleared before validation so a failed attempt leaves nothing to store later.
				pendingPassword = null;
				int errorMessage = validatePasswordChange();
				switch (errorMessage) {

					case 0:
					// contanc service
					pendingPassword = newPass;
					AsyncServiceFactory.createAsyncService(ChangePasswordAsyncService.class, new ChangePasswordCallback(controller, controller.listener)).changePassword(current, newPass);
					clearPasswordFields();
						break;
					case 1:
						showErrorDialog(getStringSafely(R.string.change_password_error_curr_pass_same_as_new_pass));
                    return;
                case 2:
                    showErrorDialog(getStringSafely(R.string.change_password_error_new_and_confirm_pass_dont_match));
                    return;
                case 3:
                    showErrorDialog(getStringSafely(R.string.change_password_error_new_pass_length));
                    return;
                case 4:
						showErrorDialog(getStringSafely(R.string.change_password_error_curr_pass_incorrect));
						return;
					default:
						break;

				}

			}
		});

	}
	
	
	private Button changeButton;
	String pendingPassword;

	@Override
	public void refreshContent() {
        // Only a model whose first message has type 1 saves the password, and an empty pending
        // value is never saved.
        if (this.model != null && this.model.hasMessages() && this.model.messages[0].type == 1){
            if (pendingPassword != null && !pendingPassword.equals("")) {
                Prefs.putString("password", pendingPassword);
            }

        }
		 // Runs on every refresh, so each pending value is used for one response at most.
		 pendingPassword = null;
	}
	/**
	 * @return 0 when the change is valid, otherwise the error code
	 */
	private int validatePasswordChange() {
		String current = this.currentPassword.getText().toString();
		String newPass = this.newPassword.getText().toString();
		String confirmPass = this.confirmPassword.getText().toString();
		String p = Prefs.getString("password", "");

		// Checks run in order and the first failure wins. A wrong current password (4) is reported
		// before new equal to current (1), a mismatched confirmation (2) and a bad length (3).
		if (!current.equals(p)) {
			return 4;
		}
		
		if (current.equals(newPass)) {
			return 1;
		}

		if (!newPass.equals(confirmPass)) {
			return 2;
		}

		// The new password must be 6 to 20 characters inclusive. For example, a 5-character one
		// returns 3 and a 20-character one returns 0.
		if(newPass.length() >= 6 && newPass.length() <= 20) {
            return 0;
        }else{
            return 3;
        }
	}
	
	private void clearPasswordFields() {
		currentPassword.setText("");
		newPassword.setText("");
		confirmPassword.setText("");
		currentPassword.clearFocus();
		newPassword.clearFocus();
		confirmPassword.clearFocus();

	}


	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_change_password;
	}
}
