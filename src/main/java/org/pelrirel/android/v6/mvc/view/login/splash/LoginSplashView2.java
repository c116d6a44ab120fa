/*
 * Runs the login splash screen: it sets up a store-specific logo and the login buttons, and on
 * show it either reveals the buttons or auto-logs in after a minimum splash time. On phones,
 * language, horsemen and background animation work is passed to a LoginView presenter; on tablets
 * there is no presenter and those calls are skipped. The expected order is bindActivity (creates
 * the presenter), init, createView, setupViews (binds buttons and hint bar), then attach or
 * setLoginEntity and onShow, which use the bound views. The logo animation records startTime, and
 * onShow measures the minimum splash delay from it.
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
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FlaDrawable;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.config.ReleaseConfigurations.Store;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.login.splash.LoginScreen;
import org.pelrirel.android.v6.mvc.view.login.LoginView;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class LoginSplashView2 extends LoginScreen {

	/**
	 * Holds the start and account buttons; it fades in when the user must choose and fades out
	 * before auto-login.
	 */
	View loginBtnsContainer;
	private Button startGameBtn;
	private Button myAccountBtn;
	/**
	 * Shows the entity hint and replaces the buttons while auto-login is pending.
	 */
	TextView hintBar;
	/**
	 * Created only on non-tablets in bindActivity, so every use is guarded by a null check.
	 */
	LoginView loginPresenter;
	/**
	 * Elapsed-realtime milliseconds when the logo animation began, or 0 if it has not started;
	 * onShow measures its 2500 ms minimum from here.
	 */
	long startTime;
	/**
	 * Animation data taken from the cache in createView; playLogoAnimation builds the drawable
	 * from it.
	 */
	FLAAnimationEntity logoAnimation;

	@Override
	public int getLayoutId() {
		return R.layout.naranya_login_splashcreen;
	}

	@Override
	public final void bindActivity(Activity activity,
			LoginView.LoginViewListener loginViewListener) {
		// On tablets loginPresenter stays null for the whole life of this screen.
		if (!DisplayUtils.isTablet(activity)) {
			loginPresenter = LoginView.create(activity);
			loginPresenter.loginViewListener = loginViewListener;
		}
	}


	@Override
	public final void init(Bundle savedInstanceState, LoginController controller, LoginView2 controllerProxy) {
		if (loginPresenter != null) {
			loginPresenter.languageController = controller;
		}
	}

	@Override
	public final View createView(View inflatedView, Activity activity, boolean animationsEnabled) {
		// On tablets with animations on, the buttons are made visible as soon as the view is
		// created.
		if (DisplayUtils.isTablet(activity) && animationsEnabled) {
			inflatedView.findViewById(R.id.login_btns_container)
					.setVisibility(View.VISIBLE);
			inflatedView.findViewById(R.id.start_game_btn).setVisibility(View.VISIBLE);
			inflatedView.findViewById(R.id.my_account_btn).setVisibility(View.VISIBLE);
		}
		if (AnimationSettings.isEnabledCached()) {
			logoAnimation = FLAAnimationCache.getAnimation(R.raw.imperia_logo_all);
		}
		return inflatedView;
	}

	@Override
	public final void setupViews(final LoginView2 controllerProxy, View view,
			Bundle savedInstanceState, boolean animationsEnabled,
			View.OnClickListener clickListener) {
		if (view == null) {
			return;
		}

		if(view != null){
			ImageView logo = (ImageView) view.findViewById(R.id.logo_login_view);
			// On CAFE_BAZAAR phones the static logo is hidden and no animation takes its place.
			if (ReleaseConfigurations.currentStore
					.equals(Store.CAFE_BAZAAR)) {
				if (!DisplayUtils.isTablet(controllerProxy.getActivity())) {
					logo.setVisibility(View.INVISIBLE);
				}
			}
			// GOOGLE_PLAY and KINGDOMS hide the static logo behind the animated one, or show the
			// static logo when animations are off.
			if (ReleaseConfigurations.currentStore.equals(Store.GOOGLE_PLAY)
					|| ReleaseConfigurations.currentStore
					.equals(Store.KINGDOMS)) {
				if (logo != null) {
					if (AnimationSettings.isEnabled()) {
						logo.setVisibility(View.INVISIBLE);
						playLogoAnimation(view, controllerProxy);
					} else {
						logo.setVisibility(View.VISIBLE);
					}
				}

			}
		}


		hintBar = (TextView) view.findViewById(R.id.hint_bar);
		loginBtnsContainer = view.findViewById(R.id.login_btns_container);
		startGameBtn = (Button) view.findViewById(R.id.start_game_btn);
		startGameBtn.setOnClickListener(clickListener);
		myAccountBtn = (Button) view
				.findViewById(R.id.my_account_btn);
		myAccountBtn.setOnClickListener(clickListener);
		// Once the start button is measured, its height is added to the container's top margin; a
		// 48 px button pushes the container down 48 px. The cast requires the container's parent
		// to be a RelativeLayout.
		if (ReleaseConfigurations.currentStore.equals(Store.KINGDOMS)) {
			myAccountBtn
					.setVisibility(View.GONE);
			if (!DisplayUtils.isTablet(loginBtnsContainer.getContext())) {
				ViewHolders.onSizeReady(startGameBtn, new ViewHolders.OnSizeListener() {
					@Override
					public void onSize(int w, int h) {
						((RelativeLayout.LayoutParams) loginBtnsContainer
								.getLayoutParams()).topMargin += h;
					}
				});
			}
		}
		if (loginPresenter != null) {
			AppInfo.getVersionCode();
			// Presenter animations get the start flag only when the restored state holds
			// "from_settings".
			boolean startAnimations = savedInstanceState != null
					&& savedInstanceState
					.containsKey("from_settings");
			loginPresenter.bindViews(view, animationsEnabled, startAnimations, 10714000);
		}

		// Only phones in density bucket 2 get the horseman layout adjustment.
		if (!DisplayUtils.isTablet(controllerProxy.getActivity())
				&& DisplayUtils.getDensityBucket() == 2 && loginPresenter != null) {
			loginPresenter.adjustHorsemanLayout();
		}

		if (loginPresenter != null) {
			loginPresenter.updateLanguageIcon();
		}

		// Phones in density bucket 1 get a reduced layout: horsemen and logo are hidden and the
		// soldiers area is 210 dp tall (420 px at density 2.0). Returning early also skips
		// onResume, so presenter animations are not started.
		if (!DisplayUtils.isTablet(controllerProxy.getActivity())
				&& DisplayUtils.getDensityBucket() == 1) {
			if (loginPresenter != null) {
				loginPresenter.hideHorsemen();
			}
			RelativeLayout logoLayout = (RelativeLayout) view.findViewById(R.id.logo_layout);
			logoLayout.setVisibility(View.INVISIBLE);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.soldiers_layout);
			ViewGroup.LayoutParams params = layout.getLayoutParams();
			params.height = (int) (210 * Resources.getSystem().getDisplayMetrics().density);
			layout.setLayoutParams(params);
			RelativeLayout newSplash = (RelativeLayout) view.findViewById(R.id.new_login_view_splash);
			if (!ReleaseConfigurations.currentStore
					.equals(Store.CAFE_BAZAAR)) {
				// The static splash background is used for every store except CAFE_BAZAAR.
				newSplash.setBackgroundResource(R.drawable.img_splash);
			}
			return;
		}
		// Starts the presenter animations the same way a resume would.
		onResume();
	}

	/**
	 * Starts the logo once for each controllerProxy animation map: if a drawable for this resource
	 * is already stored there, nothing is rebuilt, so showing the screen again does not restart
	 * the animation. Tablets skip it.
	 */
	private void playLogoAnimation(View parentView, final LoginView2 controllerProxy) {
		if (parentView == null) {
			return;
		}
		if (AnimationSettings.isEnabled()) {
			if (!DisplayUtils.isTablet(controllerProxy.getActivity())) {
				FlaDrawable drawable = (FlaDrawable) controllerProxy.getAnimations().get(R.raw.imperia_logo_all);
				if (drawable == null) {
					final AnimationLayerFrameLayout view = (AnimationLayerFrameLayout) parentView.findViewById(R.id.animation_layer);
					// Building is deferred until the animation layer is measured, because its
					// width and height set the pivot.
					ViewHolders.onSizeReady(view, new ViewHolders.OnSizeListener() {
						@Override
						public void onSize(int w, int h) {
							AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(R.raw.imperia_logo_all);
							options.setPivot(w, h);
							// The animation plays reversed, starting from frame 2.
							options.startFrame = 2;
							options.reversed = true;
							FlaDrawable drawable = (FlaDrawable) options.build(logoAnimation);
							drawable.initSleepTime();
							ImageUtil.setViewBackground(view, drawable);
							drawable.start();

							// Storing the drawable is what makes later calls skip the rebuild.
							controllerProxy.getAnimations().put(R.raw.imperia_logo_all, drawable);
							// Marks the start time of the first logo animation, which is the
							// starting point for onShow's auto-login delay.
							LoginSplashView2.this.startTime = SystemClock.elapsedRealtime();
						}
					});
				}
			}
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onDataLoaded(Object o, Bundle b) {
		// Only language results go to the presenter; any other data is ignored.
		if (o instanceof LoginLanguageEntity) {
			if (loginPresenter != null) {
				loginPresenter.onResult(o, b);
			}
		}
	}

	@Override
	public final void setLoginEntity(LoginEntity entity) {
		if (loginPresenter != null) {
			loginPresenter.updateLanguageIcon();
		}
		// hintBar is null until setupViews has run, so the hint is skipped before then.
		if (entity != null && hintBar != null) {
			String hintText = entity.hint;
			hintBar.setText(hintText);
		}
		updateStartButtonText();
	}

	/**
	 * Button text follows this precedence: a stored guest name gives "continue", else a stored
	 * username gives the guest-play text, else "play as guest". Needs startGameBtn, which
	 * setupViews binds.
	 */
	private void updateStartButtonText() {
		String guestName = Prefs.getString3("org.pelrirel.android.v6.GUEST_USERNAME",
				null);
		String name = Prefs.getString3("username", null);
		if (guestName != null) {
			startGameBtn.setText(R.string.login_screen_continue);
		} else if (name != null) {
			startGameBtn.setText(R.string.login_as_guest_play);
		} else {
			startGameBtn.setText(R.string.play_as_guest);
		}
	}

	@Override
	public final void onResume() {
		if (loginPresenter != null) {
			loginPresenter.startAnimations();
		}
	}

	@Override
	public final void reset() {
		if (loginPresenter != null) {
			loginPresenter.updateLanguageIcon();
		}
	}

	@Override
	public final void onStateChanged(boolean atFront) {
		if (loginPresenter != null) {
			// Closes an open language dialog when the screen comes back to the front.
			if (atFront && loginPresenter.langDialogOpen) {
				loginPresenter.hideLanguageDialog();
			}
		}
	}

	@Override
	public final void onPause() {
		if (loginPresenter != null) {
			loginPresenter.stopAnimations();
		}
	}

	@Override
	public final void attach(Context activity) {
		// Depends on setupViews having bound both buttons.
		updateStartButtonText();
		myAccountBtn.setText(activity.getString(R.string.btn_splash_view_login_imperia));
		if (loginPresenter != null) {
			loginPresenter.updateLanguageIcon();
		}
	}

	@Override
	public final void onShow(final LoginView2 controllerProxy, Bundle arguments) {
		if (controllerProxy == null || controllerProxy.getView() == null) {
			return;
		}
		// A register-dialog request forces the buttons path even when auto-login would apply.
		boolean showRegisterDialog = false;
		if (arguments != null) {
			showRegisterDialog = arguments
					.getBoolean("param_show_register_dialog");
		}
		ImageView logo = (ImageView) controllerProxy.getView().findViewById(R.id.logo_login_view);
		if (ReleaseConfigurations.currentStore.equals(Store.CAFE_BAZAAR)) {
			if (!DisplayUtils.isTablet(controllerProxy.getActivity())) {
				logo.setVisibility(View.INVISIBLE);
			}
		}
		if (ReleaseConfigurations.currentStore.equals(Store.GOOGLE_PLAY)
				|| ReleaseConfigurations.currentStore.equals(Store.KINGDOMS)) {
			if (logo != null) {
				if (AnimationSettings.isEnabled()) {
					logo.setVisibility(View.INVISIBLE);
					playLogoAnimation(controllerProxy.getView(), controllerProxy);
				} else {
					logo.setVisibility(View.VISIBLE);
				}
			}

		}
		// autologin stays false when animations are enabled, so that case always shows the
		// buttons.
		boolean autologin = false;
		if (!animationsEnabled) {
			autologin = Prefs.getBoolean2("has_partner_login", false);
			String username = Prefs.getString3("username", null);
			String password = Prefs.getString3("password", null);
			String guestUsername = Prefs.getString3("org.pelrirel.android.v6.GUEST_USERNAME", null);

			// Auto-login is off only when all four are missing: a non-empty username and password
			// pair, the partner-login flag, a non-empty guest name and a Google sign-in. Any one
			// of them turns it on.
			if ((username == null || username.equals("")
					|| password == null || password.equals(""))
					&& !autologin
					&& (guestUsername == null || guestUsername.equals(""))
					&& !Prefs.hasGoogleSignIn()) {
				autologin = false;
			} else {
				autologin = true;
			}
		}

		if (!autologin || showRegisterDialog) {
			// The hint fades out first; the buttons and language button appear only when that fade
			// ends.
			fadeOut(hintBar, new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					fadeIn(loginBtnsContainer);
					if (loginPresenter != null) {
						loginPresenter.showLanguageButton();
					}
				}
			});
		} else {
			// On the auto-login path the buttons fade out, the hint fades in, and the language
			// button is hidden.
			fadeOut(loginBtnsContainer,
					new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							fadeIn(hintBar);
						}
					});
			if (loginPresenter != null) {
				loginPresenter.hideLanguageButton();
			}

			// keep the splash on screen for at least 2.5 seconds before logging in
			if (startTime == 0) {
				startTime = SystemClock.elapsedRealtime();
			}
			long diff = SystemClock.elapsedRealtime() - startTime;
			// If the animation started 1000 ms ago, wait is 1500 and the login is posted. If it
			// started 3000 ms ago, wait is -500 and the login runs at once.
			long wait = 2500 - diff;
			if (wait > 0) {
				// The Handler posts to the Looper of the thread that called onShow.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						controllerProxy.autoLogin(false);
					}
				}, wait);
			} else {
				controllerProxy.autoLogin(false);
			}
		}

	}
}
