/*
 * Second registration step. It collects a password for the username in params, has the server
 * check it, and on an accepted submit opens RegistrationEmailView with the username and password.
 * Typing restarts a 2-second validateTask that checks a length of 6 to 20 and then asks the
 * controller. ButtonClickListener checks at once and sets pendingSubmit. refreshContent receives
 * each answer through model, and userEdited plus pendingSubmit decide whether it only recolours
 * the hint, shows an error, or advances. submitting blocks duplicate checks and reloads until the
 * next refreshContent.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.login.register.RegisterController;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class PasswordRegisterView extends BaseViewFragment<LoginRegistrationPassEntity, RegisterController> implements TextWatcher {

	private TextView titleText;
	private TextView passwordLabel;
	TextView passwordValidationText;
	private Button previousButton;
	private Button nextButton;
	Runnable validateTask;
	EditTextCustomBackButton passwordField;
	String username;
	Handler handler;
	/**
	 * Set by Next and reloadData, and cleared at the start of every refreshContent.
	 */
	boolean submitting;
	/**
	 * True from onViewReady until the first text change or Next tap. While true, refreshContent
	 * only re-enables the layout.
	 */
	Boolean userEdited;
	/**
	 * Set by a Next tap. The timer task clears it, so a result from a timer check only recolours
	 * the hint.
	 */
	Boolean pendingSubmit = false;

	@Override
	public final void onViewReady(View view) {

		titleText = (TextView) view.findViewById(R.id.registration_title);

		passwordLabel = (TextView) view.findViewById(R.id.tvUser);
		passwordLabel.setText(R.string.login_password);

		passwordValidationText = (TextView) view.findViewById(R.id.tv1);
		passwordValidationText.setText(R.string.login_password_validate);

		previousButton = (Button) view.findViewById(R.id.bPrevious);
		previousButton.setOnClickListener(clickListener);

		nextButton = (Button) view.findViewById(R.id.bNext);
		nextButton.setOnClickListener(clickListener);

		userEdited = true;
		handler = new Handler();
		// checks the password once typing has paused
		validateTask = new Runnable() {

			@Override
			public void run() {
				String password = passwordField.getText().toString();
				// The upper bound matches the LengthFilter below. For example, "abc" turns the
				// hint red and sends no request.
				if (password.length() >= 6 && password.length() <= 20) {
					controller.checkPassword(username, password);
				} else
					passwordValidationText.setTextColor(getResources().getColor(R.color.TextColorRed));
				pendingSubmit = false;
			}
		};
		passwordField = (EditTextCustomBackButton) view.findViewById(R.id.etUser);
		passwordField.addTextChangedListener(this);
		passwordField.customBackDisabled = true;
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(20);
		passwordField.setFilters(fArray);

		// params must be non-null here. A missing USERNAME key leaves username null.
		username = params.getString("USERNAME");
		String password = params.getString("PASSWORD");
		if (password != null && !password.equals("")) {
			// This fires afterTextChanged through the listener added above, so a prefilled
			// password is checked 2 s later and userEdited becomes false.
			passwordField.setText(password);
		}

		// show the keyboard on smartphones
		if (!DisplayUtils.isTablet(getActivity())) {
			if (passwordField.requestFocus()) {
				getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(passwordField, InputMethodManager.SHOW_IMPLICIT);
			}
		}

	}

	@Override
	public final void refreshContent() {
		submitting = false;
		if (!userEdited) {
			final int RED_COLOR = getResources().getColor(R.color.TextColorRed);
			final int GREEN_COLOR = getResources().getColor(R.color.TextColorGreen);
			final String text = getStringSafely(R.string.login_password_validate);
			passwordValidationText.setText(text);
			// model must be set here. Only a refresh after an edit or a Next tap reaches this
			// line.
			if (!model.isValid) {
				passwordValidationText.setTextColor(RED_COLOR);
			} else {
				// green color
				passwordValidationText.setTextColor(GREEN_COLOR);
			}
			final String password = passwordField.getText().toString();
			final String validationText = passwordValidationText.getText().toString();

			// An empty field cancels any pending submit instead of showing the dialog.
			if (password == null || password.equals("")) {
				passwordValidationText.setTextColor(RED_COLOR);
				pendingSubmit = false;
			} else if (!model.isValid && pendingSubmit) {
				showErrorDialog(validationText);
			}

			// The early return skips enableLayout because the flow is leaving this screen.
			if (model.isValid && pendingSubmit) {
				handler.removeCallbacks(validateTask);
				// password accepted: continue to the next registration step
				Bundle bundle = new Bundle();
				bundle.putString("USERNAME", username);
				bundle.putString("PASSWORD", password);
				ViewRequest request = new ViewRequest<>(RegistrationEmailView.class, null, bundle);
				controller.listener.onResult(request);
				pendingSubmit = false;
				return;
			}
			enableLayout();
		} else {
			enableLayout();
		}
	}

	public void showErrorDialog(String message) {
		ButtonDialog dialog = DialogFactory.createTextErrorDialog(message);
		dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableRootView();
				enableLayout();
			}
		});
		dialog.show(getFragmentManager(), "ERROR_DIALOG_PASSWORD");
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.login_register);
	}

	@Override
	public final void reloadData() {
		// The first call sets submitting, so repeated calls do nothing until refreshContent clears
		// it.
		if (!submitting) {
			submitting = true;
			handler.removeCallbacks(validateTask);
			super.reloadData();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Debounce: each edit cancels the pending check and schedules a new one 2000 ms later.
		// Typing 8 characters quickly gives one check, 2 s after the last key.
		handler.removeCallbacks(validateTask);
		handler.postDelayed(validateTask, 2000);
		userEdited = false;
	}

	@Override
	public void onDestroyView() {
		// handler is null if onViewReady never ran.
		if (handler != null) {
			handler.removeCallbacks(validateTask);
		}
		super.onDestroyView();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final int getCloseIconRes() {
		return isStandalone() ? R.drawable.button_settings_selector : R.drawable.button_navigationbar_close_selector;
	}

	private boolean isStandalone() {
		// True on phones, and on tablets when hosted by LoginActivity.
		return !DisplayUtils.isTablet(getActivity()) || getActivity() instanceof LoginActivity;
	}

	@Override
	public final void onCloseRequested() {
		// In standalone mode, closing opens the language selection and carries the username and
		// typed password along.
		if (isStandalone()) {
			String pass = passwordField.getText().toString();
			if (pass == null)
				pass = "";

			Bundle args = new Bundle();
			args.putString("username_text", username);
			args.putString("password_text", pass);

			controller.loadLanguages(args);
		} else {
			super.onCloseRequested();
		}
	}

	public final boolean hasCloseButton() {
		return isStandalone();
	}

	@Override
	public final void onLocaleChanged(Locale loc) {
		super.onLocaleChanged(loc);
		// titleText is non-null only after onViewReady, so it marks that the views exist.
		if (titleText != null) {
			titleText.setText(R.string.login_register);
			passwordLabel.setText(R.string.login_password);
			passwordValidationText.setText(R.string.login_password_validate);
			previousButton.setText(R.string.login_previous);
			nextButton.setText(R.string.login_next);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_registration;
	}

	public final boolean hasMenu() {
		return false;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	public final boolean isBackable() {
		return true;
	}

	/**
	 * Created while the fragment is constructed, so it exists before onViewReady attaches it to
	 * both buttons.
	 */
	BaseViewFragment<LoginRegistrationPassEntity, RegisterController>.ViewClickListener clickListener = new ButtonClickListener(this);

}
