/*
 * Shows a one-field form that takes an e-mail address and, if it passes a format check, sends it
 * through an asynchronous service whose callback is built from this screen's controller and its
 * listener. An empty or badly formed address raises an error dialog instead, and the root view is
 * re-enabled when that dialog closes. When the model reports success, refreshContent shows a toast
 * and closes the screen, which is the same exit a close request takes. onLocaleChanged re-applies
 * the label, title and button texts in the new language.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.login.ForgotPasswordController;
import org.pelrirel.android.v6.mvc.controller.login.ForgotPasswordCallback;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.LoginForgotPasswordAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.TextHelper;
import org.kingdomsonline.android.cafebazaar.R;

public class ForgotPasswordView extends
		BaseViewFragment<LoginForgotPasswordEntity, ForgotPasswordController> {

	private TextView titleView;
	private TextView emailLabel;
	/**
	 * Read on every tap of the send button, so whatever the field holds at tap time is what gets
	 * sent.
	 */
	EditTextCustomBackButton emailField;
	private Button sendButton;

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.forgot_password);
	}

	@Override
	public final void onViewReady(View view) {
		// On phones only, keep the soft keyboard open and resize the window around it; tablets
		// keep the activity's existing input mode.
		if (!DisplayUtils.isTablet((Context) getActivity())) {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		emailField = (EditTextCustomBackButton) view.findViewById(R.id.email_et);
		// Focus on the field, together with the always-visible keyboard state above, puts the
		// keyboard up as soon as the screen opens.
		emailField.requestFocus();
		titleView = (TextView) view.findViewById(R.id.forgot_pass_title);
		emailLabel = (TextView) view.findViewById(R.id.email_tv);
		sendButton = (Button) view.findViewById(R.id.send_password_button);
		sendButton.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View view) {
				String email = emailField.getText().toString();
				// An empty string stops the check before TextHelper.isValidEmail is called; any
				// non-empty text is left to that check.
				if (email == null || email.equals("")
						|| !TextHelper.isValidEmail(email)) {
					ButtonDialog dialog = DialogFactory
							.createErrorDialog(R.string.login_user_email_invalid);
					// enableRootView runs only once the user closes the error dialog.
					dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
						@Override
						public void onClosed() {
							enableRootView();
						}
					});
					// The tag names this dialog within the base fragment's callback-safe fragment
					// manager.
					dialog.show(mCallbackSafeFragmentManager, "INVALID_EMAIL_DIALOG");
				} else {
					// No dialog on this path: the outcome goes to the controller and its listener
					// through ForgotPasswordCallback and is not handled in this listener.
					LoginForgotPasswordAsyncService passwordService =
							AsyncServiceFactory
							.createAsyncService(
									LoginForgotPasswordAsyncService.class,
									new ForgotPasswordCallback(
											controller, controller.listener));
					passwordService.sendEmail(email);
				}
			}
		});
	}

	@Override
	public final void refreshContent() {
		// A failed send leaves the screen open with no message from here; only success shows a
		// toast and closes.
		boolean success = model.success;
		if (success) {
			showToast(getStringSafely(R.string.email_send_successfully));
			reloadData();
		}
	}

	@Override
	public final void onCloseRequested() {
		// A close request goes through reloadData, so closing and a successful send share one
		// exit.
		reloadData();
	}

	/**
	 * Back, close and a sent e-mail leave for the login form this screen was opened from; no game
	 * runs behind it.
	 */
	@Override
	public final void reloadData() {
		closeView();
	}

	@Override
	public final void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale);
		// emailLabel is assigned only in onViewReady, together with the title and button, so
		// before the view exists the relabelling is skipped and checking one field covers all
		// three.
		if (emailLabel != null) {
			emailLabel.setText(R.string.forgot_password_email);
			titleView.setText(R.string.forgot_password);
			sendButton.setText(R.string.send_password);
		}
	}

	public final boolean isLoginRequired() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_forgot_password;
	}

	@Override
	public final boolean hasTitleBar() {
		return true;
	}

	public final boolean isBackEnabled() {
		return true;
	}
}
