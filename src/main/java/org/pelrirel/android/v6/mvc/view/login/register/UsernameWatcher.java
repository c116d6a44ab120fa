/*
 * Reacts to edits of the Facebook username field. Names under 4 characters show the rule hint in
 * red and disable the register button without a server call. Longer names are sent with the view's
 * params to the controller, whose result returns through refreshContent.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.text.Editable;
import android.text.TextWatcher;

import org.kingdomsonline.android.cafebazaar.R;

final class UsernameWatcher implements TextWatcher {

	final FacebookRegisterView registerView;

	UsernameWatcher(FacebookRegisterView facebookRegisterView) {
		registerView = facebookRegisterView;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String nickname = s.toString();
		if (nickname == null || nickname.length() < 4) {
			String hintText = registerView.getStringSafely(R.string.login_username_validate);
			registerView.validationText.setTextColor(registerView.getResources().getColor(R.color.TextColorRed));
			registerView.validationText.setText(hintText);
			registerView.usernameAvailable = true;
			// Only this second assignment takes effect, so the button ends disabled.
			registerView.usernameAvailable = false;
			registerView.updateRegisterButton();
			return;
		}
		// Every edit of 4 or more characters sends its own check. Typing "abcdef" sends checks for
		// "abcd", "abcde" and "abcdef".
		registerView.controller.checkUserWithTerms(nickname, registerView.params);
	}
}
