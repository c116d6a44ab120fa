/*
 * Collects a partner-account username and password, hands them to the login controller as a
 * partner login, and handles the two kinds of result that come back through onResult. A
 * LoginEntity either resets the base URL and shows a wrong-credentials dialog, or sets the
 * pending-update flag, stores the credentials and asks the controller to open the current village.
 * A VillageEntity sets the language using its rules id, stores the credentials and starts a
 * download; onComplete then opens the stored village if this view is still visible. The last-used
 * username is filled in from preferences.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.distribution.DownloadListeners;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

public class JoyGameLoginView extends
		BaseViewFragment<BaseEntity, LoginController> implements
		View.OnClickListener, DownloadListeners.CompletionCallback,
		HoldingController.Callback {

	private EditText usernameField;
	private CustomPasswordField passwordField;
	private IOButton loginButton;
	/**
	 * Set only by a VillageEntity result and read in onComplete, so the village result must come
	 * before the download completes.
	 */
	private VillageEntity village;
	/**
	 * Rebuilt on each login tap; onResult reads its username and password, so it relies on a tap
	 * having come first.
	 */
	private UserData userData;

	@Override
	public final void onViewReady(View view) {
		usernameField = (EditText) view.findViewById(R.id.joygame_username);
		passwordField = (CustomPasswordField) view
				.findViewById(R.id.joygame_password);
		loginButton = (IOButton) view.findViewById(R.id.joygame_btn_login);
		loginButton.setOnClickListener(this);
		// Registers this view with the controller as its HoldingController callback.
		controller.updateCallback = this;

		// The saved username, or an empty field when none was stored.
		String username = Prefs.getString("joy_game_username", "");
		usernameField.setText(username);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.joygame_btn_login) {
			String username = usernameField.getText().toString();
			String password = passwordField.getPassword().toString();
			if (username != null && password != null) {
				userData = new UserData();
				userData.username = username;
				userData.password = password;
				setLoadingVisible(true);
				controller.handlePartnerLogin(userData, 9,
						supportedViews, -1);
			}
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object object, Bundle params) {

		if (object instanceof VillageEntity) {
			village = (VillageEntity) object;
			int rulesId = village.rulesId;
			// A rules id of 0 leaves the language as it is; any other id re-applies the current
			// language code together with that id.
			if (rulesId != 0) {
				LocaleUtil.setLanguage(
						PelriRelV6App.getLanguageCode(), rulesId);
			}
			Prefs.saveJoyGameLogin(userData.username, userData.password);
			// This view is passed as the completion callback, and onComplete then opens the
			// village stored above.
			completeDownload(this);
		} else if (object instanceof LoginEntity) {
			LoginEntity entity = (LoginEntity) object;
			if (!entity.success) {
				// The base URL is reset before the error dialog is shown.
				PelriRelV6App.resetBaseUrl();
				showLoginErrorDialog(
						getActivity().getResources().getString(
								R.string.wrong_username_or_password),
						controller, getClass());
			} else {
				// The realm's isNewRealm value becomes the app's pending-update flag before the
				// village is opened.
				PelriRelV6App.setPendingUpdate(entity.isNewRealm);
				Prefs.saveJoyGameLogin(userData.username, userData.password);
				controller.openCurrentVillage(null);
			}
		}
	}

	@Override
	public final void onComplete() {
		// If the view is no longer visible when the download finishes, nothing is opened.
		if (isVisible) {
			controller.showVillageView(village, params);
		}
	}

	@Override
	public final String getTitle() {
		return "";
	}

	@Override
	public final void refreshContent() {
	}

	public final boolean isLoginRequired() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.joygame_login_view;
	}

	public final boolean isBackEnabled() {
		return true;
	}

	/** The publisher's login form has no title. */
	@Override
	protected final boolean hasTitleBar() {
		return false;
	}
}
