/*
 * Clickable terms-of-use link in the Facebook registration text. It shows the cached terms, or
 * asks the controller to fetch them with the terms marker that onResult uses to choose the dialog.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.text.style.ClickableSpan;
import android.view.View;

final class TermsSpan extends ClickableSpan {

	final FacebookRegisterView registerView;

	TermsSpan(FacebookRegisterView facebookRegisterView) {
		registerView = facebookRegisterView;
	}

	@Override
	public final void onClick(View widget) {
		registerView.hideKeyboard();
		if (registerView.emailEntity != null) {
			registerView.showTerms(registerView.emailEntity);
		} else {
			registerView.controller.registerEmailWithTerms("", "value_terms_of_use");
		}
	}
}
