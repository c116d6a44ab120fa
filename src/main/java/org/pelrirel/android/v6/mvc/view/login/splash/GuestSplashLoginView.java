/*
 * Drives the guest-aware splash login screen. It binds the layout's buttons, hint bar and loading
 * views, and labels the buttons from stored login preferences. On show it either plays a loading
 * sequence or goes straight to auto-login or the buttons. bindActivity must come before init and
 * setupViews to create the phone-only LoginView helper. setupViews must come before onShow,
 * attach, reset or setLoginEntity, which use the views, context and animations it stores. The
 * loading sequence chains GuestLoadingBarEndListener, GuestLoadingEndListener, then
 * GuestShowButtonsListener through this class's package-visible fields.
 */
package org.pelrirel.android.v6.mvc.view.login.splash;

import android.app.Activity;
import android.content.Context;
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
import org.pelrirel.android.v6.mvc.view.login.LoginView;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

public final class GuestSplashLoginView extends LoginSplashView {
	/**
	 * Static, so shared by every instance of this class. It is set only on tablets, once the
	 * loading sequence starts, after which onShow takes the direct branch there. On phones the
	 * sequence replays on each onShow that finds the loading container visible.
	 */
	private static boolean loadingAnimationDone = false;

	/**
	 * These package-visible views and animations are read and started by the guest animation
	 * listeners.
	 */
	View loginButtonsContainer3;
	private TextView hintBar3;
	Button startGameButton;
	Button myAccountButton;
	RelativeLayout loadingContainer;

	Animation showBtnAnimation;
	Animation showBtnContainerAnimation;
	Animation hideLoadingAnimation;

	private LoginEntity loginEntity;
	private Animation loadingBarAnimation;
	private ImageView loadingBar;
	private Context context;
	/**
	 * Phone-only helper, created in bindActivity; it stays null on tablets, so every helper call
	 * below is skipped there.
	 */
	private LoginView loginHelper3;

	/**
	 * Creates the helper only on non-tablets and hands it the listener. On tablets nothing is
	 * stored, so init, setupViews, onPause and onResume do no helper work.
	 */
	@Override
	public void bindActivity(Activity activity, LoginView.LoginViewListener loginViewListener) {
		if(!DisplayUtils.isTablet(activity)) {
			loginHelper3 = LoginView.create(activity);
			loginHelper3.loginViewListener = loginViewListener;
		}
	}

	/**
	 * Only passes the controller on to the helper; the bundle and loginView arguments are not used
	 * here.
	 */
	@Override
	public void init(Bundle savedInstanceState, LoginController loginController, LoginView2 loginView) {
		if(loginHelper3 != null) {
			loginHelper3.languageController = loginController;
		}
	}

	/**
	 * On tablets with skip set, forces the button container and both buttons visible before any
	 * setup. On phones, or without skip, the view is returned untouched.
	 */
	@Override
	public View createView(View view, Activity activity, boolean skip) {
		if (DisplayUtils.isTablet(activity)) {
			if (skip) {
				view.findViewById(R.id.login_btns_container).setVisibility(View.VISIBLE);
				view.findViewById(R.id.start_game_btn).setVisibility(View.VISIBLE);
				view.findViewById(R.id.my_account_btn).setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	@Override
	public void setupViews(LoginView2 loginView2, View view, Bundle savedInstanceState, boolean skip,
			View.OnClickListener clickListener) {

		// With no view, returns before any field is assigned, so views, context and animations
		// keep their earlier values.
		if (view == null) {
			return;
		}

		hintBar3 = (TextView) view.findViewById(R.id.hint_bar);
		loginButtonsContainer3 = view.findViewById(R.id.login_btns_container);
		startGameButton = (Button) view.findViewById(R.id.start_game_btn);
		startGameButton.setOnClickListener(clickListener);
		myAccountButton = (Button) view.findViewById(R.id.my_account_btn);
		myAccountButton.setOnClickListener(clickListener);
		loadingBar = (ImageView) view.findViewById(R.id.loading_bar_bgr);
		loadingContainer = (RelativeLayout) view.findViewById(R.id.loading_container_login_view);

		// Stored for updateLoginButtons, which builds labels from string resources; it must be set
		// before the call at the end of this method.
		context = loginView2.getContext();

		setupLogo(view, loginView2);
		FragmentActivity activity = loginView2.getActivity();

		// Loaded here for onShow and the listeners. Each onShow on the loading path replaces the
		// listener on the hide and bar animations, since an Animation holds a single listener.
		showBtnAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_show_btn_animation);
		showBtnContainerAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_show_btn_container_animation);
		hideLoadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_hide_loading_container_animation);
		loadingBarAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_loading_bar_animation);

		if(loginHelper3 != null) {
			AppInfo.getVersionCode();
			// True only when a saved state exists and carries the from_settings key; a fresh start
			// passes false.
			boolean fromSettings = savedInstanceState != null && savedInstanceState.containsKey("from_settings");
			loginHelper3.bindViews(view, skip, fromSettings, 10714000);
		}

		// Density bucket 2 gets the helper's horseman layout adjustment; tablets and helper-less
		// screens skip it.
		if(!DisplayUtils.isTablet(loginView2.getActivity()) && DisplayUtils.getDensityBucket() == 2
				&& loginHelper3 != null) {
			loginHelper3.adjustHorsemanLayout();
		}

		// Bucket 1 phones hide the horsemen and skip onResume, so helper animations are not
		// started. Every other case calls onResume, which starts them only when the helper exists,
		// and so never on tablets.
		if(!DisplayUtils.isTablet(loginView2.getActivity()) && DisplayUtils.getDensityBucket() == 1) {
			if(loginHelper3 != null) {
				loginHelper3.hideHorsemen();
			}
		} else {
			onResume();
		}

		// Runs last because it needs the buttons, hint bar and context assigned above.
		updateLoginButtons();
	}

	/**
	 * Null entities are ignored. The hint is written now, and the stored entity lets
	 * updateLoginButtons rewrite it on every later refresh.
	 */
	@Override
	public void setLoginEntity(LoginEntity loginEntity) {
		if (loginEntity != null) {
			String hint = loginEntity.hint;
			hintBar3.setText(hint);
			this.loginEntity = loginEntity;
			updateLoginButtons();
		}
	}

	@Override
	public void reset() {
		updateLoginButtons();
	}

	/**
	 * Decides whether onShow and GuestLoadingEndListener auto-login instead of showing buttons.
	 * With animations enabled the answer is always false. Otherwise any of three counts: a
	 * non-empty username and password pair, the partner-login flag, or a non-empty guest username.
	 * Example: username set and password empty, with nothing else stored, gives false. Adding a
	 * non-empty guest username makes it true through the guest check alone.
	 */
	@Override
	protected boolean hasSavedCredentials() {
		if(animationsEnabled) {
			return false;
		}

		boolean hasPartnerLogin = Prefs.getBoolean2("has_partner_login", false);
		String username = Prefs.getString3("username", null);
		String pass = Prefs.getString3("password", null);
		String guestUsername = Prefs.getString3("org.pelrirel.android.v6.GUEST_USERNAME", null);

		boolean hasLogin = ((username != null && !username.equals("")) && (pass != null && !pass.equals("")));
		boolean hasGuest = guestUsername != null && !guestUsername.equals("");

		return (hasLogin || hasPartnerLogin || hasGuest);
	}

	/**
	 * Relabels the buttons from stored preferences on every call, so reset and attach reuse it.
	 * The no-account branch runs when username or password is null, or both are empty. A stored
	 * username with an empty password falls to the last branch and shows that username. In the
	 * no-account branch, any non-null guest username, even an empty one, switches the start button
	 * to the continue label.
	 */
	private void updateLoginButtons() {

		if (loginEntity != null) {
			String hint = loginEntity.hint;
			hintBar3.setText(hint);
		}		

		String username = Prefs.getString3("username", null);
		String pass = Prefs.getString3("password", null);
		String guestUsername = Prefs.getString3("org.pelrirel.android.v6.GUEST_USERNAME", null);

		if (username == null || pass == null || (username.equals("") && pass.equals(""))) {
			if(guestUsername == null) {
				// Two-line label: start-game text, a line break, then the guest text.
				String text = LocaleUtil.format("%s\n%s", context.getString(R.string.login_start_game_str),
						context.getString(R.string.login_as_guest));
				startGameButton.setText(text);
				myAccountButton.setText(R.string.login_my_account);
			} else {
				startGameButton.setText(R.string.login_screen_continue);
				myAccountButton.setText(R.string.login_my_account);
			}
		} else {
			// The second line joins the login-with text and the stored username with a space.
			String text = LocaleUtil.format("%s\n%s %s", context.getString(R.string.login_start_game_str),
					context.getString(R.string.login_with), username);
			startGameButton.setText(text);
			myAccountButton.setText(R.string.btn_splash_view_login_imperia);
		}
	}

	/**
	 * Stops only the helper's animations; tablets have no helper, so nothing happens there.
	 */
	@Override
	public void onPause() {
		if(loginHelper3 != null) {
			loginHelper3.stopAnimations();
		}
	}

	/**
	 * Starts the helper's animations. setupViews also calls this in every case except bucket 1
	 * phones.
	 */
	@Override
	public void onResume() {
		if(loginHelper3 != null) {
			loginHelper3.startAnimations();
		}
	}

	/**
	 * The context argument is not used; labels are built with the context saved in setupViews.
	 */
	@Override
	public void attach(Context context) {
		updateLoginButtons();
	}

	/**
	 * The loading branch runs when the loading container exists, is visible and the static flag is
	 * clear. It wires the hide and bar animations to their listeners and starts the bar, so the
	 * order is bar end, container hide, then auto-login or button reveal. Otherwise the screen
	 * goes straight to its end state. Tablets make the container invisible. Saved credentials hide
	 * the buttons fully and auto-login; without them the buttons are shown at full opacity.
	 */
	@Override
	public void onShow(final LoginView2 loginView, Bundle savedInstanceState) {
		if (loadingContainer != null && loadingContainer.getVisibility() == View.VISIBLE && !loadingAnimationDone) {
			hideLoadingAnimation.setAnimationListener(new GuestLoadingEndListener(this, loginView));

			loadingBarAnimation.setAnimationListener(new GuestLoadingBarEndListener(this));
			loadingBar.startAnimation(loadingBarAnimation);

			if(DisplayUtils.isTablet(loginView.getActivity())) {
				loadingAnimationDone = true;
			}
		} else {

			if(DisplayUtils.isTablet(loginView.getActivity())) {
				loadingContainer.setVisibility(View.INVISIBLE);
			}
			if (hasSavedCredentials()) {
				loginButtonsContainer3.setAlpha(0f);
				loginButtonsContainer3.setVisibility(View.INVISIBLE);
				loginView.autoLogin(false);
			} else {
				loginButtonsContainer3.setAlpha(1f);
				loginButtonsContainer3.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * LoginScreen hooks that this screen does not need: loaded data and show-state changes are
	 * ignored.
	 */
	@Override
	public <E extends Serializable, C extends Controller> void onDataLoaded(Object loadedData, Bundle savedInstanceState) {

	}

	@Override
	public void onStateChanged(boolean canShow) {

	}

	/**
	 * Layout whose ids createView and setupViews look up.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.cafe_bazaar_login_splash_screen;
	}
}
