/*
 * Routes taps on the login screen's buttons to the matching login path. Each tap first hides the
 * keyboard and clears the app-initialized mark. While LoginView2.loginInProgress is set, a tap
 * only releases the screen, so a second login cannot start. Otherwise the view id picks the
 * action, and most branches set loginInProgress so that later taps are absorbed until a result, a
 * dialog close or a hidden loading indicator clears it.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.login.AutoLoginCallback;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.login.ShowRegisterCallback;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

final class LoginClickListener extends BaseViewFragment<LoginEntity, LoginController>.ViewClickListener {
    final LoginView2 outer;

    LoginClickListener(LoginView2 loginView) {
        loginView.super();
        this.outer = loginView;
    }

    public final void onViewClick(View view) {
        outer.hideKeyboard();
        DispatcherActivity.clearAppInitialized();
        int id = view.getId();
        // The flag is left set here, so the screen is unlocked but the running login still owns
        // the state.
        if (outer.loginInProgress) {
            outer.setLoadingVisible(false);
            outer.enableRootView();
        } else {
            switch (id) {
                case R.id.hint_text:
                    outer.controller.showRegister(outer.params);
                    outer.loginInProgress = true;
                    return;
                case R.id.joy_game_login_btn:
                    outer.controller.listener.onResult(new ViewRequest<>(JoyGameLoginView.class, null));
                    outer.loginInProgress = true;
                    return;
                case R.id.play_as_guest:
                    // guestPending blocks a double tap from starting two guest logins;
                    // refreshContent and request code 2103 in onActivityResult reset it. A tap
                    // while it is pending reaches the break and does nothing.
                    if (!outer.guestPending) {
                        outer.guestPending = true;
                        outer.setLoadingVisible(true);
                        outer.loginInProgress = true;
                        // With no saved name, an empty string is sent as the registered user name;
                        // the store code is used as the login type, and the last realm is passed
                        // on to AutoLoginCallback.
                        String viberUserName = Prefs.getString3("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", "");
                        UserData userData = new UserData();
                        userData.registeredUserName = viberUserName;
                        userData.isGuest = 1;
                        LoginController loginController = outer.controller;
                        int loginType = ReleaseConfigurations.currentStore.code;
                        Map<String, Map<String, String>> supportedViews = outer.supportedViews;
                        int lastRealm = Prefs.getLastRealm();
                        AsyncServiceFactory.getLoginService(new AutoLoginCallback(loginController, loginController.listener, supportedViews, lastRealm)).partnerLogin(userData, loginType);
                        return;
                    }
                    break;
                case R.id.start_game_btn:
                    outer.autoLogin(true);
                    outer.loginInProgress = true;
                    return;
                case R.id.my_account_btn:
                    // On this store a saved username or a saved password is enough (either one
                    // non-empty) to reload the language first and then show registration through
                    // ShowRegisterCallback; with neither, registration opens directly. Every other
                    // store opens registration directly.
                    if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
                        String username = Prefs.getString3("username", null);
                        String password = Prefs.getString3("password", null);
                        if ((username != null && !username.equals("")) || (password != null && !password.equals(""))) {
                            String languageCode = PelriRelV6App.getLanguageCode();
                            AsyncServiceFactory.createAsyncService(ChangeLanguageAsyncService.class, new ShowRegisterCallback(outer.controller, outer.controller.listener)).load(languageCode);
                        } else {
                            outer.controller.showRegister(outer.params);
                        }
                    } else {
                        outer.controller.showRegister(outer.params);
                    }
                    outer.loginInProgress = true;
                    return;
                case R.id.viber_connect:
                    outer.loginInProgress = true;
                    String viberToken = Prefs.getViberToken();
                    // A non-empty stored token logs in at once; otherwise a separate activity is
                    // started with the called_from_inside_extra flag set.
                    if (viberToken != null && !viberToken.equals("")) {
                        outer.loginWithViberToken(viberToken);
                    } else {
                        Intent viberIntent = new Intent(outer.getActivity(), ViberIntentHandlerActivity.class);
                        viberIntent.putExtra("called_from_inside_extra", true);
                        outer.startActivity(viberIntent);

                    }
                    outer.loginInProgress = true;
                    return;
                // Both variants go through loginWithType, which for types 2 and 3 only re-shows
                // the delegate screen; these two branches do not set loginInProgress.
                case R.id.odnoklassniki_normal:
                    outer.loginWithType(2);
                    return;
                case R.id.odnoklassniki_arabic:
                    outer.loginWithType(3);
                    return;
                case R.id.joygame_my_account_btn:
                    String username1 = Prefs.getString3("username", null);
                    String password1 = Prefs.getString3("password", null);
                    // Unlike my_account_btn, both values must be non-empty here to open
                    // registration; if either one is missing or empty, the player logs in as a
                    // guest instead.
                    if (username1 == null || password1 == null || username1.equals("") || password1.equals("")) {
                        outer.loginAsGuest();
                    } else {
                        outer.controller.showRegister(outer.params);
                    }
                    outer.loginInProgress = true;
                    return;
                case R.id.joygame_btn_login_fb:
                    // Login state is reset before the type-9 authentication starts; its
                    // onAuthenticated callback also drops any saved registration data.
                    outer.resetLoginState();
                    outer.loginWithType(9);
                    outer.loginInProgress = true;
                    return;
                // Ids with no case release the screen and clear the in-progress flag.
                default:
                    outer.loginInProgress = false;
                    outer.enableRootView();
                    outer.setLoadingVisible(false);
                    return;
            }
        }
    }
}
