/*
 * Decides, from a view class's canonical name, which activity hosts that view and how it is
 * launched: the host activity class, intent flags, theme, screen orientation and set-membership
 * checks. Four name sets are filled once in the static initializer, and some login entries depend
 * on whether the device was a tablet when the class loaded. getActivityFlags also reads and clears
 * the dispatcher's app-initialized state, so its result depends on call order. getVillageClass and
 * getMapClass pick the forked village and map classes while the app reports a pending update.
 */
package org.pelrirel.android.v6.util;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

import android.app.Activity;

import java.util.HashSet;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView2;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView3;
import org.pelrirel.android.v6.mvc.view.login.ForgotPasswordView;
import org.pelrirel.android.v6.mvc.view.login.LoginScreen;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.mvc.view.login.JoyGameLoginView;
import org.pelrirel.android.v6.mvc.view.login.RealmOverView;
import org.pelrirel.android.v6.mvc.view.login.register.FacebookRegisterView;
import org.pelrirel.android.v6.mvc.view.login.register.PasswordRegisterView;
import org.pelrirel.android.v6.mvc.view.login.register.RegisterMergedView;
import org.pelrirel.android.v6.mvc.view.login.register.RegisterUsernameView;
import org.pelrirel.android.v6.mvc.view.login.register.RegistrationEmailView;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationModeView;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationModeView2;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationView;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationView2;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmFragment;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.kingdomsonline.android.cafebazaar.R;

public final class ActivityRouting {

	/**
	 * Names routed to LoginActivity on tablets and given the login theme on every device; lookups
	 * compare getCanonicalName values, so callers must pass canonical names, not simple ones.
	 */
	private static HashSet<String> LOGIN_ACTIVITY_CLASSES = new HashSet<>();
	private static HashSet<String> MAIN_GAME_CLASSES;
	private static HashSet<String> FORK_CLASSES;
	private static HashSet<String> DIALOG_CLASSES;

	static {
		LOGIN_ACTIVITY_CLASSES.add(LoginView2.class.getCanonicalName());
		LOGIN_ACTIVITY_CLASSES.add(LoginScreen.class.getCanonicalName());
		LOGIN_ACTIVITY_CLASSES.add(RegisterUsernameView.class.getCanonicalName());
		LOGIN_ACTIVITY_CLASSES.add(PasswordRegisterView.class.getCanonicalName());
		LOGIN_ACTIVITY_CLASSES.add(RegistrationEmailView.class.getCanonicalName());
		LOGIN_ACTIVITY_CLASSES.add(RegisterMergedView.class.getCanonicalName());
		LOGIN_ACTIVITY_CLASSES.add(ForgotPasswordView.class.getCanonicalName());
		LOGIN_ACTIVITY_CLASSES.add(ChooseRealmView.class.getCanonicalName());
		LOGIN_ACTIVITY_CLASSES.add(JoyGameLoginView.class.getCanonicalName());

		// Evaluated once when the class loads, so the set's content is fixed for the process:
		// phones get ChooseRealmFragment, tablets get FacebookRegisterView instead.
		if (!DisplayUtils.isTablet(PelriRelV6App.getInstance())) {
			LOGIN_ACTIVITY_CLASSES.add(ChooseRealmFragment.class.getCanonicalName());
		} else {
			LOGIN_ACTIVITY_CLASSES
					.add(FacebookRegisterView.class.getCanonicalName());
		}

		// Names hosted by MainGameActivity; both the plain and the forked village and map classes
		// are listed, so either variant lands in the same activity.
		MAIN_GAME_CLASSES = new HashSet<>();
		MAIN_GAME_CLASSES.add(VillageFragment.class.getCanonicalName());
		MAIN_GAME_CLASSES.add(org.pelrirel.android.v6.mvcfork.village.ForkedVillageFragment.class.getCanonicalName());
		MAIN_GAME_CLASSES.add(GlobalMapView.class.getCanonicalName());
		MAIN_GAME_CLASSES.add(org.pelrirel.android.v6.mvcfork.mapsearch.GlobalMapView.class.getCanonicalName());
		MAIN_GAME_CLASSES
				.add(VacationModeView2.class.getCanonicalName());
		MAIN_GAME_CLASSES
				.add(VacationModeView.class.getCanonicalName());
		MAIN_GAME_CLASSES
				.add(VacationView2.class.getCanonicalName());
		MAIN_GAME_CLASSES
				.add(VacationView.class.getCanonicalName());
		MAIN_GAME_CLASSES.add(EndRealmView.class.getCanonicalName());
		MAIN_GAME_CLASSES.add(EndRealmView2.class.getCanonicalName());
		MAIN_GAME_CLASSES.add(EndRealmView3.class.getCanonicalName());
		MAIN_GAME_CLASSES.add(RealmOverView.class.getCanonicalName());

		// Tested by isForkClass; holds the same four village and map names that MAIN_GAME_CLASSES
		// starts with.
		FORK_CLASSES = new HashSet<>();
		FORK_CLASSES.add(VillageFragment.class.getCanonicalName());
		FORK_CLASSES.add(org.pelrirel.android.v6.mvcfork.village.ForkedVillageFragment.class.getCanonicalName());
		FORK_CLASSES.add(GlobalMapView.class.getCanonicalName());
		FORK_CLASSES.add(org.pelrirel.android.v6.mvcfork.mapsearch.GlobalMapView.class.getCanonicalName());

		// ChooseRealmFragment is a dialog name on every device but a login name only on phones.
		DIALOG_CLASSES = new HashSet<>();
		DIALOG_CLASSES.add(ChooseRealmFragment.class.getCanonicalName());
		DIALOG_CLASSES
				.add(VacationModeView2.class.getCanonicalName());
		DIALOG_CLASSES
				.add(VacationModeView.class.getCanonicalName());
		DIALOG_CLASSES
				.add(VacationView2.class.getCanonicalName());
		DIALOG_CLASSES
				.add(VacationView.class.getCanonicalName());
	}

	public static Class<? extends DispatcherActivity> getActivityClass(
			String className) {
		// Login routing differs by device: a tablet sends every login-set name to LoginActivity, a
		// phone only LoginView2. For example, on a phone RegisterUsernameView is not a main-game
		// name either, so it falls through to DispatcherActivity, while on a tablet it gets
		// LoginActivity.
		final boolean isTablet = DisplayUtils.isTablet(PelriRelV6App.getInstance());
		if (isTablet ?
				LOGIN_ACTIVITY_CLASSES.contains(className) :
				LoginView2.class.getCanonicalName().equals(className)) {
			return LoginActivity.class;
		}

		if (MAIN_GAME_CLASSES.contains(className)) {
			return MainGameActivity.class;
		}

		return DispatcherActivity.class;
	}

	/**
	 * Returns the separate flag values, not their bitwise sum. LoginView2 gets CLEAR_TOP and
	 * SINGLE_TOP whatever activityClass is, and every other name except VillageFragment hosted in
	 * MainGameActivity gets an empty array.
	 */
	public static int[] getActivityFlags(String className,
										 Class<? extends Activity> activityClass) {
		int[] flagsArray;

		if (LoginView2.class.getCanonicalName().equals(className)) {
			flagsArray = new int[]{FLAG_ACTIVITY_CLEAR_TOP,
					FLAG_ACTIVITY_SINGLE_TOP};
		} else if (MainGameActivity.class.equals(activityClass) &&
				VillageFragment.class
						.getCanonicalName().equals(className)) {
			// The app-initialized mark is cleared here, so only the first VillageFragment launch
			// after it is set also gets NEW_TASK and CLEAR_TASK; later launches get only CLEAR_TOP
			// and SINGLE_TOP.
			if (DispatcherActivity.isAppInitialized()) {
				DispatcherActivity.clearAppInitialized();
				flagsArray = new int[]{FLAG_ACTIVITY_CLEAR_TOP,
						FLAG_ACTIVITY_SINGLE_TOP,
						FLAG_ACTIVITY_NEW_TASK,
						FLAG_ACTIVITY_CLEAR_TASK};
			} else {
				flagsArray = new int[]{FLAG_ACTIVITY_CLEAR_TOP,
						FLAG_ACTIVITY_SINGLE_TOP};
			}
		} else {
			flagsArray = new int[0];
		}

		return flagsArray;
	}

	/**
	 * Uses the login set regardless of device, so on a phone a login name such as LoginScreen gets
	 * the login theme even though getActivityClass hosts it in DispatcherActivity.
	 */
	public static int getActivityTheme(String className) {
		int theme;

		if (LOGIN_ACTIVITY_CLASSES.contains(className)) {
			theme = R.style.AppThemeLogin;
		} else {
			theme = R.style.ThemeDispatcher;
		}

		return theme;
	}

	public static int getScreenOrientation(String className) {
		// Every name other than the two realm-choice views gets -2; those two get
		// SCREEN_ORIENTATION_UNSPECIFIED.
		int orientation = -2;
		if (ChooseRealmFragment.class.getCanonicalName().equals(className)
				|| ChooseRealmView.class.getCanonicalName().equals(className)) {
				orientation = SCREEN_ORIENTATION_UNSPECIFIED;
		}
		return orientation;
	}

	/**
	 * Matches LoginView2 and both map classes by canonical name; neither village class is
	 * included.
	 */
	public static boolean isSpecialView(String className) {
		return LoginView2.class.getCanonicalName().equals(className)
				|| GlobalMapView.class.getCanonicalName().equals(className)
				|| org.pelrirel.android.v6.mvcfork.mapsearch.GlobalMapView.class.getCanonicalName().equals(className);
	}

	public static boolean isLoginClass(String className) {
		return LOGIN_ACTIVITY_CLASSES.contains(className);
	}

	public static boolean isForkClass(String className) {
		return FORK_CLASSES.contains(className);
	}

	public static boolean isDialogClass(String className) {
		return DIALOG_CLASSES.contains(className);
	}

	/**
	 * Chooses the forked village fragment while the app reports a pending update, otherwise
	 * VillageFragment; getMapClass follows the same rule for the map.
	 */
	public static Class getVillageClass() {
		return PelriRelV6App.isPendingUpdate()
				? org.pelrirel.android.v6.mvcfork.village.ForkedVillageFragment.class
				: VillageFragment.class;
	}

	public static Class getMapClass() {
		return PelriRelV6App.isPendingUpdate()
				? org.pelrirel.android.v6.mvcfork.mapsearch.GlobalMapView.class
				: GlobalMapView.class;
	}

}
