/*
 * Routes the result of a username and password login. A failure goes straight to the controller's
 * updateCallback with no bundle. A success either continues to realm loading or, for a fresh
 * registration, goes to the update callback or opens the current village, depending on what the
 * entity carries.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.util.Prefs;

public final class LoginCallback extends AbstractAsyncServiceCallback {
    private final LoginController controller;
	private final String justRegisteredKey;
	private final Map views;
	private final int type;
	final boolean sessionActive = false;

	public LoginCallback(LoginController controller, Controller.ControllerListener listener, String justRegisteredKey,
						 Map<String, Map<String, String>> views, int type) {
        super(listener);
	    this.controller = controller;
	    this.justRegisteredKey = justRegisteredKey;
	    this.views = views;
	    this.type = type;
    }

	@Override
    public <E extends Serializable> void onServiceResult(E result) {
		LoginEntity loginEntity = (LoginEntity) result;
		// A null result ends the call quietly, so nothing is saved or shown.
		if (loginEntity == null) {
			return;
		}
		boolean succeeded = loginEntity.success;
		if (succeeded) {
			if (sessionActive) {
				PelriRelV6App.setSessionActive(true);
			} else {
				// On success with sessionActive false, this records that the terms dialog has been
				// shown.
				Prefs.putBoolean("terms_dialog_showed", true);
			}
			boolean justRegistered = loginEntity.justRegistered;
			if (justRegistered) {
				PelriRelV6App.setPendingUpdate(loginEntity.isNewRealm);
				Bundle bundle = new Bundle();
				bundle.putBoolean(justRegisteredKey, true);
				VillageEntity.DownloadItem[] downloadItems = loginEntity.downloads;
				ChooseRealmEntity.ViewConfig viewConfig = loginEntity.viewConfig;
				// The raw result is passed on with justRegisteredKey set true only when both
				// download items and a view config came back. If either is null, the current
				// village is opened with a JUST_REGISTERED flag instead.
				if (downloadItems != null && viewConfig != null) {
					controller.updateCallback.onResult(result, bundle);
				} else {
					Bundle bundle1 = new Bundle();
					bundle1.putBoolean("JUST_REGISTERED", loginEntity.justRegistered);
					controller.openCurrentVillage(bundle1);
				}
			} else {
				// A returning user goes to realm selection, using the views map and type given at
				// construction.
				controller.loadRealms(views, type);
			}
		} else {
			controller.updateCallback.onResult(result, null);
		}
    }
}
