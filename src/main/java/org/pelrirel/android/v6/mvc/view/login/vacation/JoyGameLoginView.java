/*
 * Drives a login splash screen with three login buttons, a hint bar and a loading bar, and adds a
 * LoginView helper (language icon, language dialog, horsemen animations) only on phones. The host
 * must call bindActivity before init and setupViews, because those two only forward to the helper
 * when bindActivity created it. setupViews must also run before the label and visibility methods,
 * which use the views it looks up. onShow plays the loading bar, fades the loading container out,
 * and then either auto-logs in from stored preferences or animates the buttons in. When the
 * container is not visible or loading is marked done, onShow goes straight to that decision.
 */
package org.pelrirel.android.v6.mvc.view.login.vacation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginView;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.mvc.view.login.splash.LoginScreen;
import org.pelrirel.android.v6.util.AnimationEndAdapter;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

public final class JoyGameLoginView extends LoginScreen {

    private Button joyGameLoginButton;
    Button fbLoginButton;
    Button myAccountButton;
    View loginButtonsContainer;
    RelativeLayout loadingContainer;
    private TextView hintBar;
    private ImageView loadingBar;
    /**
     * Last non-null entity passed to setLoginEntity; updateButtonLabels copies its hint back into
     * the hint bar, so relabelling keeps the hint text.
     */
    private LoginEntity loginEntity;
    Animation showButtonAnimation;
    Animation hideLoadingAnimation;
    Animation showButtonContainerAnimation;
    private Animation loadingBarAnimation;
    private Animation showTextAnimation;
    private Context context;
    /**
     * Stays null on tablets, so every use is wrapped in a null check and helper work silently does
     * nothing there.
     */
    LoginView loginView;

    /**
     * Static, so it is shared by all instances; it is only set to true on tablets, so on phones
     * the loading sequence replays whenever onShow finds the loading container visible.
     */
    private static boolean loadingDone = false;
    private View.OnClickListener clickListener;

    @Override
    public int getLayoutId() {
        return R.layout.joy_game_login_splashcreen;
    }

    @Override
    public void bindActivity(Activity activity, LoginView.LoginViewListener loginViewListener){
        // Only phones create the helper; its listener is wired straight away so helper events
        // reach the caller.
        if(!DisplayUtils.isTablet((Context) activity)) {
            loginView = LoginView.create(activity);
            loginView.loginViewListener = loginViewListener;
        }

    }


    @Override
    public void init(Bundle arguments,LoginController controller,
                     final LoginView2 loginView2) {

        if(loginView != null){
            // Hands the login controller to the helper for language handling; on tablets there is
            // no helper and this is skipped.
            loginView.languageController = controller;
        }
    }

    @Override
    public View createView(View view, Activity activity, boolean animate) {
        // On tablets with animate set, the button container and two buttons are made visible right
        // away instead of waiting for the onShow animations.
        if(DisplayUtils.isTablet((Context) activity) && animate) {
            view.findViewById(R.id.login_btns_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.start_game_btn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.my_account_btn).setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void setupViews(final LoginView2 loginView2, View contentView, Bundle arguments,
                           boolean viewToCenter, View.OnClickListener clickListener) {
        hintBar = (TextView) contentView.findViewById(R.id.hint_bar);
        loginButtonsContainer = contentView.findViewById(R.id.login_btns_container);
        joyGameLoginButton = (Button) contentView.findViewById(R.id.joy_game_login_btn);
        joyGameLoginButton.setOnClickListener(clickListener);
        fbLoginButton = (Button) contentView.findViewById(R.id.joygame_btn_login_fb);
        fbLoginButton.setOnClickListener(clickListener);
        myAccountButton = (Button) contentView.findViewById(R.id.joygame_my_account_btn);
        myAccountButton.setOnClickListener(clickListener);
        loadingBar = (ImageView) contentView.findViewById(R.id.loading_bar_bgr);
        loadingContainer = (RelativeLayout) contentView.findViewById(R.id.loading_container_login_view);
        this.clickListener = clickListener;
        // updateButtonLabels reads the guest label through this context, so it must be set before
        // any call to updateButtonLabels.
        context = loginView2.getActivity();

        // animations setup
        FragmentActivity activity = loginView2.getActivity();
        // onShow attaches listeners to these animations and starts them, so they must be loaded
        // here before onShow runs.
        showTextAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.login_show_text_animation);
        showButtonAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.login_show_btn_animation);
        showButtonContainerAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.login_show_btn_container_animation);
        hideLoadingAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.login_hide_loading_container_animation);
        loadingBarAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.login_loading_bar_animation);

        if (loginView != null) {
            AppInfo.getVersionCode();
            // Only the presence of the from_settings key counts, not its value; a null bundle
            // gives false.
            boolean argumentsVarFromSetting = arguments != null && arguments.containsKey("from_settings");
            loginView.bindViews(contentView, viewToCenter, argumentsVarFromSetting, 10714000);
        }

        // Phones in density bucket 2 get the adjusted horseman layout, while bucket 1 phones hide
        // the horsemen further down.
        if (!DisplayUtils.isTablet((Context) loginView2.getActivity()) && DisplayUtils.getDensityBucket() == 2 && loginView != null) {
            loginView.adjustHorsemanLayout();
        }

        if (loginView != null) {
            loginView.updateLanguageIcon();
        }

        // Bucket 1 phones skip the helper animations entirely; every other case starts them
        // through onResume, which does nothing on tablets.
        if (!DisplayUtils.isTablet((Context) loginView2.getActivity()) && DisplayUtils.getDensityBucket() == 1) {
            if (loginView != null) {
                loginView.hideHorsemen();
            }
        } else {
            onResume();
        }

        // changing labels of buttons depending on guest or not
        updateButtonLabels();
    }

    @Override
    public void onActivityResult(int requesCode, int resultCode, Intent intent){
        super.onActivityResult(requesCode, resultCode, intent);

        // Coming back from a started activity restores the visible buttons and hides the loading
        // container, whatever the request or result code.
        loginButtonsContainer.setAlpha(1f);
        loginButtonsContainer.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.INVISIBLE);

        if (loginView != null) {
            loginView.showLanguageButton();
        }
    }

    @Override
    public void setLoginEntity(LoginEntity entity) {

        if(loginView != null) {
            loginView.updateLanguageIcon();
        }

        // A null entity leaves both the hint text and the stored entity unchanged.
        if (entity != null) {
            String tip = entity.hint;
            hintBar.setText(tip);

            // changing labels of buttons depending on guest or not
            loginEntity = entity;
            updateButtonLabels();
        }
    }

    @Override
    public void reset() {
        if (loginView != null) {
            loginView.updateLanguageIcon();
        }
        updateButtonLabels();
    }

    @Override
    public <E extends Serializable, C extends Controller> void onDataLoaded(Object data, Bundle arguments) {
        if(data instanceof LoginLanguageEntity) {
            if(loginView != null){
                loginView.onResult( data, arguments);
            }
        }
    }

    /**
     * Allows auto-login only when animationsEnabled is false and last_login_type has usable data.
     * Types 3 and 1 each need a non-empty username and password under their own keys, and type 2
     * needs the has_partner_login flag. Any other value, including the default -1, gives false.
     * Example: type 1 with joy_game_username set but joy_game_password empty returns false.
     */
    static boolean canAutoLogin() {
        if (animationsEnabled) {
            return false;
        }

        int lastLogin = Prefs.getInt2("last_login_type", -1);
        switch (lastLogin) {

            // game account login
            case 3:
                String username = Prefs.getString3("username", null);
                String password = Prefs.getString3("password", null);
                return !(username == null || "".equals(username) || password == null || "".equals(password));


            // joy game login
            case 1:
                String jgUsername = Prefs.getString3("joy_game_username", null);
                String jgPassword = Prefs.getString3("joy_game_password", null);
                return !(jgUsername == null || "".equals(jgUsername) || jgPassword == null || "".equals(jgPassword));

            // partner login
            case 2:
                return Prefs.getBoolean2("has_partner_login", false);
        }
        return false;
    }

    /**
     * Chooses the my-account label from stored data. A non-empty username and password give the
     * login label. Otherwise, a missing guest id gives the play-as-guest text and an existing
     * guest id gives the continue label. The other two buttons always get the plain login text.
     */
    private void updateButtonLabels() {
        if (this.loginEntity != null) {
            String tip = loginEntity.hint;
            hintBar.setText(tip);
        }

        String username = Prefs.getString3("username", null);
        String password = Prefs.getString3("password", null);
        String deviceId = Prefs.getString3("org.pelrirel.android.v6.GUEST_USERNAME", null);

        if (username != null && password != null && !"".equals(username) && !"".equals(password)) {
            myAccountButton.setText(R.string.new_login_login);
        } else if (deviceId == null) {
            // context is null until setupViews runs, so this branch needs setupViews first.
            String guestString = context.getString(R.string.play_as_guest);
            myAccountButton.setText(guestString);
        } else {
            myAccountButton.setText(R.string.login_screen_continue);
        }

        joyGameLoginButton.setText(R.string.login);
        fbLoginButton.setText(R.string.login);
    }

    @Override
    public void onStateChanged(boolean authenticated) {
        if (loginView != null) {
            // Closes an open language dialog only once authentication succeeds; a change to
            // unauthenticated leaves the dialog as it is.
            if (authenticated && loginView.langDialogOpen) {
                loginView.hideLanguageDialog();
            }
        }
    }

    @Override
    public void onPause() {
        if (loginView != null) {
            loginView.stopAnimations();
        }
    }

    @Override
    public void onResume() {
        if (loginView != null) {
            loginView.startAnimations();
        }
    }

    @Override
    public void attach(Context context) {
        if(loginView != null){
            loginView.updateLanguageIcon();
        }
        updateButtonLabels();
    }

    @Override
    public void onShow(final LoginView2 loginView2, Bundle arguments) {

        // The full loading sequence runs only while the loading container exists, is visible and
        // loadingDone is false.
        if (loadingContainer != null && (loadingContainer.getVisibility() == View.VISIBLE) && !this.loadingDone) {
            // Steps run in a chain: loadingBarAnimation ends, then hideLoadingAnimation plays on
            // the container, then this listener chooses between auto-login and revealing the
            // buttons. All listeners are set before the first animation starts, so no end event is
            // missed.
            hideLoadingAnimation.setAnimationListener(new AnimationEndAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);

                    loadingContainer.setVisibility(View.GONE);

                    // Checked when the fade ends rather than when onShow starts, so the decision
                    // uses the preferences as they are at that moment.
                    boolean canAutoLogin = canAutoLogin();
                    if (canAutoLogin) {
                        // perform auto login
                        loginView2.autoLogin(false);
                        if(loginView != null){
                            // The language button is hidden while auto-login runs.
                            loginView.hideLanguageButton();
                        }
                    } else {
                        showButtonContainerAnimation.setAnimationListener(new AnimationEndAdapter() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                super.onAnimationStart(animation);

                                // Alpha and visibility are set when the container animation
                                // starts, so the buttons can be seen while it and the per-button
                                // animations play.
                                loginButtonsContainer.setAlpha(1f);
                                loginButtonsContainer.setVisibility(View.VISIBLE);
                                // The same Animation instance is started on all three buttons, so
                                // they animate in together.
                                joyGameLoginButton.startAnimation(showButtonAnimation);
                                fbLoginButton.startAnimation(showButtonAnimation);
                                myAccountButton.startAnimation(showButtonAnimation);

                                if (loginView != null) {
                                    loginView.showLanguageButton();
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        loginButtonsContainer.startAnimation(showButtonContainerAnimation);
                    }

                }

            });
            loadingBarAnimation.setAnimationListener(new AnimationEndAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    loadingContainer.startAnimation(hideLoadingAnimation);
                }
            });
            loadingBar.startAnimation(loadingBarAnimation);

            // Only tablets mark loading as done, so later onShow calls on tablets skip straight to
            // the auto-login decision.
            if (DisplayUtils.isTablet((Context) loginView2.getActivity())) {
                loadingDone = true;
            }

        } else {
            if (DisplayUtils.isTablet((Context) loginView2.getActivity())) {
                loadingContainer.setVisibility(View.INVISIBLE);
            }

            // performing auto login if we can
            boolean canAutoLogin = canAutoLogin();
            if (canAutoLogin) {
                // Alpha 0 together with INVISIBLE keeps the buttons hidden while auto-login runs.
                loginButtonsContainer.setAlpha(0f);
                loginButtonsContainer.setVisibility(View.INVISIBLE);
                // perform auto login
                loginView2.autoLogin(false);
            } else{
                // Without auto-login, the buttons appear at once with no animation, and the
                // loading container is hidden for the case where onShow skipped the loading
                // sequence.
                loginButtonsContainer.setAlpha(1f);
                loginButtonsContainer.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.INVISIBLE);

                if (loginView != null) {
                    loginView.showLanguageButton();
                }
            }
        }


    }

}
