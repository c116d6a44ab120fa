/*
 * Shows a registration dialog that asks the player for a username and checks it with the server as
 * they type. Each text change reschedules a delayed check. The check tests the length (2 to 15
 * characters on the BLUE_MONKEYS stores, 4 to 15 elsewhere) and, if it fits, sends the name
 * through the nested Registrar to RegisterUserAsyncService. Results come back to onResult, which
 * marks a taken name in red. When the OK button started the request and the name is free, a second
 * service call sets the name, and a successful RegisterNewPlayerEntity result runs onConfirm. A
 * static flag keeps a second instance from being shown while one is up.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.dialog.base.BaseTutorialDialog;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.LoginRegistrationUserAsyncSevrvice;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

public final class ForceRegisterDialog extends BaseTutorialDialog
		implements TextWatcher, HoldingController.Callback {
	/**
	 * Static, so it is shared by every instance; set in show and cleared in onDismiss.
	 */
	private static boolean isShowing;
	private String googleName;
	/**
	 * Prefilled into the input, then replaced by the typed text when OK passes the length check;
	 * onResult sends this value with the set-name request.
	 */
	String username;
	/**
	 * Sends the name requests; its updateCallback points back at this dialog so every server
	 * result reaches onResult.
	 */
	private Registrar registrar;
	private EditText usernameInput;
	private TextView validateText;
	private Handler handler;
	private Runnable validateRunnable;
	/**
	 * Run with a null view when a successful RegisterNewPlayerEntity result arrives.
	 */
	private View.OnClickListener onConfirm;

	/**
	 * Only dialogMsg is read back from the arguments by this class; the fields set directly are
	 * not in the bundle, so a dialog recreated by the system starts with them null.
	 */
	public static ForceRegisterDialog newInstance(String dialogMsg, String username,
			String googleName, boolean cancelable, View.OnClickListener onConfirm) {
		ForceRegisterDialog dialog = new ForceRegisterDialog();
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.guest_register);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.guest_register_dialog_title);
		args.putInt("layout_r_id_scrollable", R.layout.guest_register_dialog);
		args.putBoolean("dont_dismiss_onpause", true);
		args.putString("dialogMsg", dialogMsg);
		dialog.username = username;
		dialog.registrar = new Registrar();
		dialog.onConfirm = onConfirm;
		dialog.setArguments(args);
		dialog.setCancelable(cancelable);
		dialog.googleName = googleName;
		dialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
		Log.d("TEST", "ForceRegisterGoogleDialog getInstance");
		return dialog;
	}

	@Override
	public final TouchInterceptingRelativeLayout createLayout(LayoutInflater inflater) {
		Log.d("TEST", "ForceRegisterGoogleDialog inflateDialogView");
		TouchInterceptingRelativeLayout root = (TouchInterceptingRelativeLayout) inflater.inflate(
				R.layout.guest_register_dialog, null);

		// registrar is created here when the dialog was rebuilt without newInstance. Server results
		// are routed back to this dialog's onResult.
		if (registrar == null) {
			registrar = new Registrar();
		}
		registrar.updateCallback = this;
		// The Handler binds to the looper of the thread that builds the layout, and
		// validateRunnable runs there.
		handler = new Handler();

		// Runs after typing pauses: checks the name length, then asks the server about the name
		validateRunnable = new Runnable() {
			@Override
			public void run() {
				String s = usernameInput.getText().toString();
				boolean flag = false;
				// The minimum is 2 on either BLUE_MONKEYS store and 4 otherwise; the maximum is
				// 15. Example: "abc" (length 3) fails elsewhere but passes on BLUE_MONKEYS.
				if (s.length() < (ReleaseConfigurations.currentStore.equals(
						ReleaseConfigurations.Store.BLUE_MONKEYS)
						|| ReleaseConfigurations.currentStore.equals(
						ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE) ? 2 : 4) || s.length() > 15) {
					flag = true;
				}
				if (flag) {
					validateText.setTextColor(getResources().getColor(R.color.TextColorRed));
					if (ReleaseConfigurations.currentStore.equals(
							ReleaseConfigurations.Store.BLUE_MONKEYS)
							|| ReleaseConfigurations.currentStore.equals(
							ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
						// Inside this branch the store is always a BLUE_MONKEYS one, so the
						// ternary yields 2 and the format arguments are 2 and 15.
						validateText.setText(getString(R.string.login_username_validate_min_max, new Object[]{
								ReleaseConfigurations.currentStore.equals(
										ReleaseConfigurations.Store.BLUE_MONKEYS)
										|| ReleaseConfigurations.currentStore.equals(
										ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE) ? 2 : 4, 15
						}));
					} else {
						validateText.setText(getString(R.string.login_username_validate));
					}
					validateText.setVisibility(View.VISIBLE);
				} else {
					String username1 = s;
					// A null bundle marks this as a typing check, so onResult only shows or hides
					// the taken-name message and never sets the name.
					registrar.registerUser(username1, null);
				}
			}//end of run
		};//end of new Runnable

		String dialogMsg = getArguments().getString("dialogMsg");
		validateText = ((TextView) root.findViewById(R.id.user_validate));
		validateText.setVisibility(View.INVISIBLE);
		TextView message = (TextView) root.findViewById(R.id.dialog_msg);
		message.setGravity(Gravity.CENTER_HORIZONTAL);
		message.setText(dialogMsg);

		validateText = ((TextView) root.findViewById(R.id.user_validate));
		usernameInput = ((EditText) root.findViewById(R.id.register_username));
		usernameInput.setVisibility(View.VISIBLE);
		usernameInput.setText(username);
		// The watcher is added after setText, so the prefilled name does not schedule a check.
		usernameInput.addTextChangedListener(this);
		// Set after the prefill, so a longer prefilled name is not trimmed; later edits are capped
		// at 15 characters.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(15);
		usernameInput.setFilters(FilterArray);
		this.scrollView =
				((CustomScrollView) root.findViewById(R.id.dialog_guest_register_scrollview));
		this.scrollView.setOverScrollMode(0);



		Button centerButton = (Button) root.findViewById(R.id.dialog_tutorial_register);
		centerButton.setText(R.string.ok);
		centerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A pending typing check is cancelled so it cannot send a second request without
				// the clicked flag.
				handler.removeCallbacks(validateRunnable);
				String s = usernameInput.getText().toString();
				boolean flag = false;
				if (s.length() < (ReleaseConfigurations.currentStore.equals(
						ReleaseConfigurations.Store.BLUE_MONKEYS)
						|| ReleaseConfigurations.currentStore.equals(
						ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE) ? 2 : 4) || s.length() > 15) {
					flag = true;
				}
				// A name out of range does nothing here; only the delayed typing check writes the
				// length message.
				if (!flag) {
					username = s;
					handler.removeCallbacks(validateRunnable);
					Bundle bundle = new Bundle();
					// This flag tells onResult to go on and set the name once the server reports
					// it free.
					bundle.putBoolean("is_user_register_clicked", true);
					bundle.putString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", s);
					registrar.registerUser(s, bundle);
				}
			}
		});

		return root;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Removing before posting makes this a debounce: the check runs once, 2000 ms after the
		// last edit, so typing five letters quickly yields one request.
		handler.removeCallbacks(validateRunnable);
		handler.postDelayed(validateRunnable, 2000L);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object viewModel,
			Bundle bundle) {
		int color;
		boolean isUserRegisterClicked;

		// Two result types are handled, the name check's LoginRegistrationUserEntity and
		// RegisterNewPlayerEntity; null or any other type is ignored.
		if ((viewModel != null) && ((viewModel instanceof LoginRegistrationUserEntity))) {
			Resources res = null;
			// If getResources() throws IllegalStateException or yields null, the result is dropped without
			// touching the views.
			try {
				res = getResources();
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
			}
			if (res == null) return;

			LoginRegistrationUserEntity model = (LoginRegistrationUserEntity) viewModel;
			// isUsed true means the name is taken.
			boolean isUser = model.isUsed;
			isUserRegisterClicked = bundle != null && bundle.getBoolean("is_user_register_clicked",
					false);
			color = res.getColor(R.color.TextColorRed);
			String errorMessage = null;

			if (isUser) {
				// A first server message of type 3 replaces the default taken text; any other case
				// falls back to the string resource.
				if (model.hasMessages() && model.messages[0].type == 3) {
					errorMessage = model.messages[0].text;
				} else {
					errorMessage = getString(R.string.login_user_validate_taken);
				}
				validateText.setText(errorMessage);
				validateText.setTextColor(color);
				validateText.setVisibility(View.VISIBLE);
			} else {
				validateText.setVisibility(View.INVISIBLE);
			}
			// Only a check started by OK, with a free name, goes on to set the name; typing checks
			// stop here.
			if ((isUserRegisterClicked) && (!isUser)) {

				Registrar currentRegistrar = registrar;
				// username was set by the OK handler to the same text it sent for checking.
				String chosenName = username;
				String accountName = googleName;
				final Registrar callbackRegistrar = currentRegistrar;
				LoginRegistrationUserAsyncSevrvice service =
						AsyncServiceFactory.createAsyncService(
								LoginRegistrationUserAsyncSevrvice.class,
								new AbstractAsyncServiceCallback(callbackRegistrar.listener) {
									@Override
									public final <E2 extends Serializable> void onServiceResult(E2 resultModel) {
										// The result returns to onResult with a null bundle, so a
										// LoginRegistrationUserEntity here cannot re-enter this
										// branch.
										if (callbackRegistrar.updateCallback != null) {
											callbackRegistrar.updateCallback.onResult(resultModel, null);
										}
									}
								});
				service.loadGoogleSetName(chosenName, accountName);
			}
		} else if ((viewModel != null) && ((viewModel instanceof RegisterNewPlayerEntity))) {
			RegisterNewPlayerEntity model = (RegisterNewPlayerEntity) viewModel;
			if (model.success) {
				if (model.hasMessages()) {
					Message msg = model.messages[0];
					CustomToast.show(PelriRelV6App.getInstance(), msg.text);
				}
				// After success the dialog becomes cancelable, also by a touch outside it.
				Dialog loginDialog = getDialog();
				if (loginDialog != null) {
					loginDialog.setCancelable(true);
					loginDialog.setCanceledOnTouchOutside(true);
				}
				// An event named username is logged only for the KINGDOMS and GAME_OF_EMPERORS
				// stores, each through its own tracker.
				if (ReleaseConfigurations.currentStore.equals(
						ReleaseConfigurations.Store.KINGDOMS) ) {
					AppsFlyerLogger.logEvent("username");
				}
				if (ReleaseConfigurations.currentStore.equals(
						ReleaseConfigurations.Store.GAME_OF_EMPERORS) ) {
					new DefaultConfig();
					AppLovinTracker.trackEvent("username", null);
				}
				onConfirm.onClick(null);
			}
		}
	}

	@Override
	public final void show(android.support.v4.app.FragmentManager manager, String tag) {
		Log.d("TEST", "show isShowed " + isShowing);
		// A show call made while an instance is already up is dropped.
		if (!isShowing) {
			isShowing = true;
			super.show(manager, tag);
		}
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Hides the keyboard using the input's window token; skipped if the layout was never
		// built.
		View v = usernameInput;
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		// Removing the pending check stops a request from firing after the dialog is gone.
		if ((handler != null) && (validateRunnable != null)) {
			handler.removeCallbacks(validateRunnable);
		}
		isShowing = false;
		Log.d("TEST", "onDismiss isShowed " + isShowing);
		super.onDismiss(dialog);
	}

	/**
	 * Its listener and updateCallback fields are used by the service callbacks; updateCallback is
	 * set in createLayout.
	 */
	static final class Registrar extends BaseController {
		public final void registerUser(final String username, final Bundle bundle) {
			RegisterUserAsyncService service = AsyncServiceFactory.createAsyncService(
					RegisterUserAsyncService.class, new AbstractAsyncServiceCallback(listener) {
						@Override
						public final <E extends Serializable> void onServiceResult(E newModel) {
							if (updateCallback != null) {
								// The caller's bundle is passed through unchanged, so onResult can
								// tell an OK request from a typing check.
								updateCallback.onResult(newModel, bundle);
							}
						}
					}
			);
			service.loadUser(username);
		}
	}
}
