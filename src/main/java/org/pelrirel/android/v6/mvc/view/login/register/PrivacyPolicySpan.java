/*
 * Clickable privacy-policy link in the Facebook registration terms text. It shows the cached
 * policy, or asks the controller to fetch it with the privacy marker that onResult uses to choose
 * the dialog.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.text.style.ClickableSpan;
import android.view.View;

final class PrivacyPolicySpan extends ClickableSpan {

	final FacebookRegisterView registerView;

	PrivacyPolicySpan(FacebookRegisterView facebookRegisterView) {
		registerView = facebookRegisterView;
	}

	@Override
	public final void onClick(View widget) {
		registerView.hideKeyboard();
		if (registerView.emailEntity != null) {
			registerView.showPrivacyPolicy(registerView.emailEntity);
		} else {
			registerView.controller.registerEmailWithTerms("", "value_privacy_policy");
		}
	}
}
