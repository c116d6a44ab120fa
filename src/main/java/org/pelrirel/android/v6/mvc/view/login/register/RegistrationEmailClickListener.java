/*
 * Handles Previous and Next taps for RegistrationEmailView through its package-private fields.
 * Every tap first disables the root view. Previous reloads data, Next submits the typed address
 * once (guarded by leaving), and any other id re-enables the view straight away.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.login.register.RegisterController;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

final class RegistrationEmailClickListener extends BaseViewFragment<LoginRegistrationEmailEntity, RegisterController>.ViewClickListener {
	private final RegistrationEmailView fragment;

	RegistrationEmailClickListener(RegistrationEmailView fragment) {
		// The qualified super call binds the enclosing BaseViewFragment instance that the inner
		// ViewClickListener class needs.
		fragment.super();
		this.fragment = fragment;
	}

	@Override
	public final void onViewClick(View view) {
		fragment.disableRootView();
		switch (view.getId()) {
		case R.id.bPrevious:
			fragment.reloadData();
			break;
		case R.id.bNext:
			if (!fragment.leaving) {
				fragment.leaving = true;
				String mail = fragment.mailInput.getText().toString();
				fragment.controller.registerEmail(fragment.username, fragment.password, mail);
				fragment.ignoreChanges = false;
				// Marks the next validation result as a real submit, so refreshContent goes on
				// to create the account.
				fragment.submitted = true;
			}
			break;
		default:
			fragment.enableRootView();
		}
	}
}
