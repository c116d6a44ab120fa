/*
 * Handles taps on the password step's Next and Previous buttons by reading and writing
 * PasswordRegisterView's package-visible fields directly. Next either shows the validation text as
 * an error or starts a server check, and then marks the tap as a submit so that refreshContent can
 * move on.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.login.register.RegisterController;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

final class ButtonClickListener extends BaseViewFragment<LoginRegistrationPassEntity, RegisterController>.ViewClickListener {

	final PasswordRegisterView passwordView;

	ButtonClickListener(PasswordRegisterView registerView) {
		// ViewClickListener is an inner class of BaseViewFragment, so the view must be given as
		// the enclosing instance in this qualified super call.
		registerView.super();
		passwordView = registerView;
	}

	@Override
	public final void onViewClick(View v) {
		passwordView.disableRootView();
		final int viewId = v.getId();
		switch (viewId) {
			case R.id.bNext:
				String password = passwordView.passwordField.getText().toString();
				// Passwords under 6 characters, and taps made while a check is already running
				// (submitting), show the current validation text as an error and send no request.
				if (password == null || password.length() < 6 || passwordView.submitting) {
					final String validationText = passwordView.passwordValidationText.getText().toString();
					passwordView.showErrorDialog(validationText);
				} else {
					passwordView.submitting = true;
					passwordView.handler.removeCallbacks(passwordView.validateTask);
					passwordView.controller.checkPassword(passwordView.username, password);
				}
				// Both branches set these flags. When the check result reaches refreshContent, it
				// is treated as a submit and can advance.
				passwordView.userEdited = false;
				passwordView.pendingSubmit = true;
				break;
			case R.id.bPrevious:
				passwordView.reloadData();
				break;
			default:
				passwordView.enableLayout();
				break;
		}
	}
}
