/*
 * Drives the splash login screen. It binds the layout's buttons, hint views, first-time text and
 * loading views, labels them from stored login preferences, and on show either plays a loading
 * sequence or moves straight to auto-login or the buttons. bindActivity must come before init and
 * setupViews to create the phone-only LoginView helper. setupViews must come before onShow,
 * attach, reset or setLoginEntity, which use the views, context, click listener and animations it
 * stores. The loading sequence runs LoadingBarEndListener, LoadingEndListener, then
 * ShowButtonsListener through package-visible fields.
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
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public final class SplashLoginView extends LoginSplashView {
	/**
	 * Shared by all instances and set only on tablets once the loading sequence starts, so later
	 * onShow calls there skip it. Phones replay the sequence whenever the container is visible.
	 */
	private static boolean loadingAnimationDone = false;

	/**
	 * These package-visible views and animations are read and started by the loading and button
	 * listeners.
	 */
	View loginButtonsContainer2;
	private TextView hintBar2;
	TextView hintText;
	Button startGameButton;
	Button myAccountButton;
	RelativeLayout loadingContainer;
	Animation showTextAnimation;
	Animation showBtnAnimation;
	Animation showBtnContainerAnimation;
	Animation hideLoadingAnimation;

	private LoginEntity loginEntity;
	private Animation loadingBarAnimation;
	private ImageView loadingBar;
	private Context context;
	/**
	 * Kept so the account branch of updateLoginButtons can attach it to the link-styled hint text.
	 */
	private View.OnClickListener clickListener;
	private TextView firstTimeText;
	/**
	 * Created only on non-tablets in bindActivity; null on tablets, so each helper call is
	 * guarded.
	 */
	private LoginView loginHelper2;

	/**
	 * Creates the helper and hands it the listener only on non-tablets.
	 */
	@Override
	public void bindActivity(Activity activity, LoginView.LoginViewListener loginViewListener) {
		if(!DisplayUtils.isTablet(activity)) {
			loginHelper2 = LoginView.create(activity);
			loginHelper2.loginViewListener = loginViewListener;
		}
	}

	/**
	 * Only forwards the controller to the helper; the other arguments are not used here.
	 */
	@Override
	public void init(Bundle savedInstanceState, LoginController loginController, LoginView2 loginView) {
		if(loginHelper2 != null) {
			loginHelper2.languageController = loginController;
		}
	}

	/**
	 * On tablets with skip set, forces the button container and both buttons visible; otherwise
	 * the view is returned untouched.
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

		// initViews must run first, since updateLoginButtons at the end writes to the views it
		// finds. The click listener and context are stored before that call because the label code
		// uses both.
		initViews(view, clickListener);
		this.clickListener = clickListener;
		context = loginView2.getContext();

		FragmentActivity activity = loginView2.getActivity();

		// Loaded for onShow and the listeners; showTextAnimation is played only by
		// ShowButtonsListener when the buttons finish appearing.
		showTextAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_show_text_animation);
		showBtnAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_show_btn_animation);
		showBtnContainerAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_show_btn_container_animation);
		hideLoadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_hide_loading_container_animation);
		loadingBarAnimation = AnimationUtils.loadAnimation(activity, R.anim.login_loading_bar_animation);

		if(loginHelper2 != null) { 
			AppInfo.getVersionCode();
			// True only when a saved state exists and carries the from_settings key.
			boolean fromSettings = savedInstanceState != null && savedInstanceState.containsKey("from_settings");
			loginHelper2.bindViews(view, skip, fromSettings, 10714000);
		}

		// Density bucket 2 phones with a helper get the horseman layout adjustment.
		if(!DisplayUtils.isTablet(loginView2.getActivity()) && DisplayUtils.getDensityBucket() == 2
				&& loginHelper2 != null) {
			loginHelper2.adjustHorsemanLayout();
        }

		// Bucket 1 phones hide the horsemen. onResume is empty in this class, so setupViews starts
		// no helper animations.
		if(!DisplayUtils.isTablet(loginView2.getActivity()) && DisplayUtils.getDensityBucket() == 1
				&& loginHelper2 != null) {
			loginHelper2.hideHorsemen();
        }

		updateLoginButtons();
	}

	/**
	 * Null is ignored. The hint goes to both hint views, but updateLoginButtons then rewrites
	 * hintText from string resources, so only hintBar2 keeps the entity's hint.
	 */
	@Override
	public void setLoginEntity(LoginEntity loginEntity) {
		if (loginEntity != null) {
			String hint = loginEntity.hint;
			hintText.setText(hint);
			hintBar2.setText(hint);
			this.loginEntity = loginEntity;
			updateLoginButtons();
		}
	}
	
	@Override
	public void reset() {
		updateLoginButtons();
	}

	/**
	 * Only a non-empty username and password pair, or the partner-login flag, counts; a stored
	 * guest username does not. With animations enabled the answer is always false. Example:
	 * username set, password empty and partner flag false gives false, so the buttons are shown.
	 */
	@Override
	protected boolean hasSavedCredentials() {
		if(animationsEnabled) {
			return false;
		}

		boolean hasPartnerLogin = Prefs.getBoolean2("has_partner_login", false);
		String username = Prefs.getString3("username", null);
		String pass = Prefs.getString3("password", null);

		boolean hasImperiaLogin = ((username != null && !username.equals(""))
				&& (pass != null && !pass.equals("")));

		return (hasImperiaLogin || hasPartnerLogin);
	}

	/**
	 * Reads the stored username, password and guest username on each call. The no-account branch
	 * needs both username and password to be null or empty. A username with an empty password
	 * falls to the account branch and labels the start button with that username. In both branches
	 * hintText is replaced by a prompt string with the same left drawable.
	 */
	private void updateLoginButtons() {

		if (loginEntity != null) {
			String hint = loginEntity.hint;
			hintText.setText(hint);
			hintBar2.setText(hint);
		}		

		String username = Prefs.getString3("username", null);
		String pass = Prefs.getString3("password", null);
		String guestUsername = Prefs.getString3("org.pelrirel.android.v6.GUEST_USERNAME", null);

		// Text is reset on every call; the branches below only toggle its visibility.
		firstTimeText.setText(R.string.login_first_time);

		if ((username == null || username.equals("")) && (pass == null || pass.equals(""))) {
			firstTimeText.setVisibility(View.VISIBLE);
			// Any non-null guest username, even an empty one, selects the continue label.
			if(guestUsername == null) {
				String text = LocaleUtil.format("%s\n%s", context.getString(R.string.login_start_game_str),
						context.getString(R.string.login_as_guest));
				startGameButton.setText(text);
				myAccountButton.setText(R.string.login_my_account);
			} else {
				startGameButton.setText(R.string.login_screen_continue);
				myAccountButton.setText(R.string.login_my_account);
			}

			hintText.setText(R.string.new_login_prompt_login_three);
			hintText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.esra_cert, 0, 0, 0);
			// Link styling is removed here and added in the account branch, so switching between
			// branches on later calls leaves the matching style.
			ViewUtils.removeLinkStyle(hintText);
		} else {
			firstTimeText.setVisibility(View.INVISIBLE);
			String text = LocaleUtil.format("%s\n%s %s", context.getString(R.string.login_start_game_str),
					context.getString(R.string.login_with), username);
			startGameButton.setText(text);
			
			myAccountButton.setText(context.getString(R.string.new_login_register));
		    
		    hintText.setText(context.getString(R.string.new_login_prompt_login_two_no_social));
		    
		    hintText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.esra_cert, 0, 0, 0);
			// Uses the click listener saved in setupViews for the link.
			ViewUtils.makeLinkStyle(context, hintText, clickListener);
		}
	}
	
	/**
	 * Looks up every view this class touches and binds the shared click listener to both buttons.
	 * The layout must contain both button ids, since listeners are set on them at once.
	 */
	private void initViews(View view, View.OnClickListener clickListener) {
		hintText = (TextView) view.findViewById(R.id.hint_text);
		hintBar2 = (TextView) view.findViewById(R.id.hint_bar);
		loginButtonsContainer2 = view.findViewById(R.id.login_btns_container);
		startGameButton = (Button) view.findViewById(R.id.start_game_btn);
		startGameButton.setOnClickListener(clickListener);
		myAccountButton = (Button) view.findViewById(R.id.my_account_btn);
		myAccountButton.setOnClickListener(clickListener);
		firstTimeText = (TextView) view.findViewById(R.id.login_first_time);
		loadingBar = (ImageView) view.findViewById(R.id.loading_bar_bgr);
		loadingContainer = (RelativeLayout) view.findViewById(R.id.loading_container_login_view);
	}
	
	/**
	 * The context argument is not used; the labels use the context saved in setupViews.
	 */
	@Override
	public void attach(Context context) {
		updateLoginButtons();
	}
	
	/**
	 * The loading branch runs when the container exists, is visible and the static flag is clear.
	 * It wires the hide and bar animations to their listeners and starts the bar: bar end,
	 * container hide, then auto-login or button reveal. Otherwise tablets make the container
	 * invisible. Saved credentials hide the buttons and auto-login; without them the buttons are
	 * shown at full opacity.
	 */
	@Override
	public void onShow(final LoginView2 loginView, Bundle savedInstanceState) {
		if (loadingContainer != null && loadingContainer.getVisibility() == View.VISIBLE && !loadingAnimationDone) {
			hideLoadingAnimation.setAnimationListener(new LoadingEndListener(this, loginView));

			loadingBarAnimation.setAnimationListener(new LoadingBarEndListener(this));
			loadingBar.startAnimation(loadingBarAnimation);

			if(DisplayUtils.isTablet(loginView.getActivity())) {
				loadingAnimationDone = true;
			}
		} else {
			
			if(DisplayUtils.isTablet(loginView.getActivity())) {
				loadingContainer.setVisibility(View.INVISIBLE);
			}
			if (hasSavedCredentials()) {
				loginButtonsContainer2.setAlpha(0f);
				loginButtonsContainer2.setVisibility(View.INVISIBLE);
				loginView.autoLogin(false);
			} else {
				loginButtonsContainer2.setAlpha(1f);
				loginButtonsContainer2.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * LoginScreen hooks with nothing to do here. onPause and onResume below are empty too, so this
	 * class never starts or stops the helper's animations.
	 */
	@Override
	public <E extends Serializable, C extends Controller> void onDataLoaded(Object loadedData, Bundle savedInstanceState) {
		
	}

	@Override
	public void onStateChanged(boolean canShow) {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

	/**
	 * Layout whose ids createView and initViews look up.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.cafe_bazaar_login_splash_screen;
	}
}
