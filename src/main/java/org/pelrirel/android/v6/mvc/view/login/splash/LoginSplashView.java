/*
 * Base splash login screen: it binds a phone-only LoginView helper for the language button and
 * horsemen animations, inflates the splash layout, wires the Google and account buttons, and plays
 * a logo animation on some stores. The expected order is bindActivity, init, createView,
 * setupViews, then onShow or attach. bindActivity creates loginHelper, which stays null on
 * tablets, and setupViews assigns the button and hint fields that onShow and attach use. Every
 * helper call is guarded by a null check for the tablet case. On show, the screen either auto-logs
 * in after a minimum splash time or fades in the login buttons, and subclasses change that choice
 * by overriding hasSavedCredentials.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FlaDrawable;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory.AnimationOptions;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginView;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class LoginSplashView extends LoginScreen {

	/**
	 * Null on tablets, where bindActivity creates no helper.
	 */
	LoginView loginHelper;

    View loginButtonsContainer;
    Button googleButton;
    Button imperiaButton;
    TextView hintBar;

    /**
     * Set to elapsedRealtime when the logo animation starts; if it never starts it stays 0, so
     * onShow computes a negative remaining time and auto-logs in immediately.
     */
    long splashStartTime;
    /**
     * Loaded in createView only when animations are enabled, otherwise null.
     */
    FLAAnimationEntity logoAnimation;

    /**
     * Binds activity to View.
     *
     * @param activity the activity to be bound
     */
    @Override
    public void bindActivity(Activity activity, LoginView.LoginViewListener listener) {
        boolean isTablet = DisplayUtils.isTablet(activity);
        // Tablets get no helper, which disables the language button, horsemen animations and
        // helper callbacks for them.
        if (!isTablet) {
            loginHelper = LoginView.create(activity);
            loginHelper.loginViewListener = listener;
        }
    }

    @Override
    public void init(Bundle intent, LoginController controller, LoginView2 fragment) {
        if (loginHelper != null) {
            loginHelper.languageController = controller;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_login_view_splash_screen;
    }

    @Override
    public View createView(View view, Activity activity, boolean useTablet) {
        // Only tablet layouts in tablet mode show the button container and start button here; the
        // account button is also shown except on the three stores listed.
        if (DisplayUtils.isTablet(activity) && useTablet) {
            View buttonsLinearLayout = view.findViewById(R.id.login_btns_container);
            View facebook = view.findViewById(R.id.start_game_btn);
            buttonsLinearLayout.setVisibility(View.VISIBLE);
            facebook.setVisibility(View.VISIBLE);

            View imperia = view.findViewById(R.id.my_account_btn);
            if (!ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)
                    && !ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
                    && !ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)) {
                imperia.setVisibility(View.VISIBLE);
            }
        }
        // Fetching from the cache here means startLogoAnimation can build the drawable without
        // loading it again.
        if (AnimationSettings.isEnabled()) {
            logoAnimation = FLAAnimationCache.getAnimation(R.raw.imperia_logo_all);
        }
        return view;
    }

    @Override
    public void setupViews(LoginView2 fragment, View view, Bundle savedInstanceState, boolean playHorsemenAnimation, View.OnClickListener buttonListener) {
        // An early return leaves the button and hint fields null, and attach then fails on them.
        if (view == null) return;

        setupLogo(view, fragment);

        hintBar = view.findViewById(R.id.hint_bar);
        loginButtonsContainer = view.findViewById(R.id.login_btns_container);
        googleButton = view.findViewById(R.id.start_game_btn);
        googleButton.setOnClickListener(buttonListener);
        imperiaButton = view.findViewById(R.id.my_account_btn);
        imperiaButton.setOnClickListener(buttonListener);
        // On these three stores the account button is removed entirely. On phones the container is
        // then pushed down by the Google button's measured height once it is known; for example, a
        // 48 px button adds 48 px to topMargin.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)) {
            imperiaButton.setVisibility(View.GONE);
            if (!DisplayUtils.isTablet(loginButtonsContainer.getContext()))
                ViewHolders.onSizeReady(googleButton, new ViewHolders.OnSizeListener() {
                    @Override
                    public void onSize(int width, int height) {
                        RelativeLayout.LayoutParams params =
                                (RelativeLayout.LayoutParams) loginButtonsContainer.getLayoutParams();
                        params.topMargin += height;
                    }
                });
        }

        if (loginHelper != null){
            AppInfo.getVersionCode();
            // The language button is added only when the saved state carries the "from_settings"
            // key.
            boolean shouldAddLangBtn = savedInstanceState != null
                    && savedInstanceState.containsKey("from_settings");
            final int buttonFrame = 10714000;
            loginHelper.bindViews(view, playHorsemenAnimation,shouldAddLangBtn, buttonFrame);
        }

        if (!DisplayUtils.isTablet(fragment.getActivity()) && DisplayUtils.getDensityBucket() == 2
                    && loginHelper != null)
            loginHelper.adjustHorsemanLayout();

        if (loginHelper != null)
            loginHelper.updateLanguageIcon();

        // On phones in density bucket 1, horsemen and logo are hidden and animations are not
        // started. The soldiers area is set to 210 dp converted with the system density, for
        // example 315 px at density 1.5. The splash image becomes the background on every store
        // except CAFE_BAZAAR. All other cases start the helper animations through onResume.
        if (!DisplayUtils.isTablet(fragment.getActivity()) && DisplayUtils.getDensityBucket() == 1) {
            if (loginHelper != null)
                loginHelper.hideHorsemen();
            RelativeLayout logo = view.findViewById(R.id.logo_layout);
            logo.setVisibility(View.INVISIBLE);

            RelativeLayout soldiers = view.findViewById(R.id.soldiers_layout);
            ViewGroup.LayoutParams lp = soldiers.getLayoutParams();
            lp.height = (int) (210 * Resources.getSystem().getDisplayMetrics().density);
            soldiers.setLayoutParams(lp);

            RelativeLayout container = view.findViewById(R.id.new_login_view_splash);
            if (!ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR))
                container.setBackgroundResource(R.drawable.img_splash);

        } else {
            onResume();
        }
    }

    /**
     * On CAFE_BAZAAR phones the static logo is hidden. On the listed stores, enabled animations
     * hide the static logo and play the animated one instead; otherwise the static logo is shown.
     */
    protected final void setupLogo(View view, final LoginView2 fragment) {
        if (view == null) return;
        ImageView logo = view.findViewById(R.id.logo_login_view);
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
                && !DisplayUtils.isTablet(fragment.getActivity()))
            logo.setVisibility(View.INVISIBLE);
        if ((ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GOOGLE_PLAY)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.SEASONS)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CARTOON)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS))
                && logo != null) {
            if (AnimationSettings.isEnabledCached()) {
                logo.setVisibility(View.INVISIBLE);
                startLogoAnimation(view, fragment);
            } else {
                logo.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startLogoAnimation(final View view, final LoginView2 fragment) {
        if (view == null) return;
        // The logo drawable is stored in the fragment's animation map, so later calls, such as the
        // one from onShow, do not start a second animation.
        if (AnimationSettings.isEnabledCached() && !DisplayUtils.isTablet(fragment.getActivity())
                && fragment.getAnimations().get(R.raw.imperia_logo_all) == null) {
            final AnimationLayerFrameLayout animationLayer = view.findViewById(R.id.animation_layer);
            // The drawable needs the layer's measured size for its pivot, so it is built only
            // after layout has sized the layer.
            ViewHolders.onSizeReady(animationLayer, new ViewHolders.OnSizeListener() {
                @Override
                public void onSize(int width, int height) {
                    AnimationOptions options = new AnimationOptions(R.raw.imperia_logo_all);
                    options.setPivot(width, height);
                    // The drawable plays in reverse starting from frame 2.
                    options.startFrame = 2;
                    options.reversed = true;
                    FlaDrawable drawable = (FlaDrawable) options.build(logoAnimation);
                    drawable.initSleepTime();
                    ImageUtil.setViewBackground(animationLayer, drawable);
                    drawable.start();
                    fragment.getAnimations().put(R.raw.imperia_logo_all, drawable);
                    // Stamping here starts the minimum splash time that onShow waits out before
                    // auto-login.
                    splashStartTime = SystemClock.elapsedRealtime();
                }
            });
        }
    }

    @Override
    public void setLoginEntity(LoginEntity entity) {
        if (loginHelper != null){
            loginHelper.updateLanguageIcon();
        }

        // The hint is set only when both the entity and the hint bar exist; a null entity leaves
        // the old text.
        if (entity != null && hintBar != null) {
            String hint = entity.hint;
            hintBar.setText(hint);
        }
    }

    @Override
    public void onResume() {
        if (loginHelper != null) {
            loginHelper.startAnimations();
        }
    }

    /**
     * True when any one of these holds: a non-empty username together with a non-empty password,
     * the partner-login flag, a non-empty guest username, or a stored Google sign-in. For example,
     * username "a" with an empty password counts only if one of the other sources is present.
     */
    protected boolean hasSavedCredentials() {
        boolean hasPartnerLogin = Prefs.getBoolean2("has_partner_login", false);
        String username = Prefs.getString3("username", null);
        String password = Prefs.getString3("password", null);
        String guestUsername = Prefs.getString3("org.pelrirel.android.v6.GUEST_USERNAME", null);
        return (((username != null && !username.equals("")) && (password != null && !password.equals(""))) ||
                (hasPartnerLogin) || (guestUsername != null && !guestUsername.equals(""))) || (Prefs.hasGoogleSignIn());
    }

    @Override
    public <E extends Serializable, C extends Controller> void onDataLoaded(Object data, Bundle extras) {
        // Only language entities are forwarded to the helper; other data is ignored.
        if (data instanceof LoginLanguageEntity && loginHelper != null) {
            loginHelper.onResult(data, extras);
        }
    }

    @Override
    public void reset() {
        if (loginHelper != null) {
            loginHelper.updateLanguageIcon();
        }
    }

    @Override
    public void onStateChanged(boolean shown) {
        // When the screen is shown again, an open language dialog is closed.
        if (loginHelper != null && shown && loginHelper.langDialogOpen) {
            loginHelper.hideLanguageDialog();
        }
    }

    @Override
    public void onPause() {
        if (loginHelper != null) {
            loginHelper.stopAnimations();
        }
    }

    @Override
    public void attach(Context context) {

        // Needs setupViews to have assigned both buttons; the texts are reloaded from the given
        // context's resources.
        googleButton.setText(context.getString(R.string.btn_splash_view_login_google));
        imperiaButton.setText(context.getString(R.string.btn_splash_view_login_imperia));
        if (loginHelper != null)
            loginHelper.updateLanguageIcon();
    }

    @Override
    public void onShow(final LoginView2 fragment, Bundle arguments) {
        if (fragment == null || fragment.getView() == null) return;

        boolean showRegisterDialog = false;
        if (arguments != null) {
            // A true flag forces the button path even when credentials are saved.
            showRegisterDialog = arguments.getBoolean("param_show_register_dialog");
        }

        View view = fragment.getView();
        ImageView logo = view.findViewById(R.id.logo_login_view);
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
                && !DisplayUtils.isTablet(fragment.getActivity()))
            logo.setVisibility(View.INVISIBLE);
        // Same logo handling as setupLogo but for fewer stores; SEASONS and both GAMGOS stores are
        // left out here.
        if ((ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GOOGLE_PLAY)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CARTOON)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS))
                && logo != null) {
            if (AnimationSettings.isEnabledCached()) {
                logo.setVisibility(View.INVISIBLE);
                startLogoAnimation(fragment.getView(), fragment);
            } else {
                logo.setVisibility(View.VISIBLE);
            }
        }

        // Auto-login path: the buttons fade out first and the hint fades in only after that
        // animation ends, and the language button is hidden.
        if (hasSavedCredentials() && !showRegisterDialog) {
            fadeOut(loginButtonsContainer, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    fadeIn(hintBar);
                }
            });
            if (loginHelper != null) {
                loginHelper.hideLanguageButton();
            }
            // Auto-login waits until at least 2500 ms have passed since the logo animation
            // started; for example, an animation started 1000 ms ago gives timeLeft 1500, and the
            // login is posted that long after.
            long timeLeft = 2500 - (SystemClock.elapsedRealtime() - splashStartTime);
            if (timeLeft <= 0) {
                fragment.autoLogin(false);
            } else {
                // new Handler() binds to the calling thread's Looper, so the delayed autoLogin
                // runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.autoLogin(false);
                    }
                }, timeLeft);
            }
        } else {
            // Button path: the hint fades out, then the buttons fade in and the language button
            // returns once that animation ends.
            fadeOut(hintBar, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    fadeIn(loginButtonsContainer);
                    if (loginHelper != null) {
                        loginHelper.showLanguageButton();
                    }
                }
            });
        }
    }
}
