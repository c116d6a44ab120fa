/*
 * A realm-choice screen whose close control shows the settings icon and, when pressed, starts an
 * asynchronous login-language load. The load is tagged as coming from this screen.
 */
package org.pelrirel.android.v6.mvc.view.chooserealm;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.realm.RealmController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

public class ChooseRealmView extends ChooseRealmFragment {

	@Override
	public final int getCloseIconRes() {
		return R.drawable.button_settings_selector;
	}

	@Override
	public final void onCloseRequested() {
		// The same controller instance supplies both the callback's controller and its listener.
		RealmController controller = this.controller;
		Bundle args = new Bundle();
		args.putBoolean("from_choose_realm", true);
		// The from_choose_realm flag and the controller's listener travel with the request to
		// RealmController.LoginLanguageCallback, which gets the result asynchronously.
		AsyncServiceFactory.createAsyncService(LoginLanguageAsyncService.class, new RealmController.LoginLanguageCallback(controller,
				controller.listener, args)).load();
	}

	@Override
	public final boolean isPhone() {
		return true;
	}
}
