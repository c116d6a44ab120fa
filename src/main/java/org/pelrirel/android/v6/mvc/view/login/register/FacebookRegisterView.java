/*
 * Registers a new account from Facebook-supplied user data once the player picks a free username.
 * UsernameWatcher sends each name of 4 or more characters to the controller, and the result
 * arrives in refreshContent through model, which sets usernameAvailable and with it the register
 * button. The terms and privacy links are spans. They show the cached emailEntity, or ask the
 * controller to fetch it, and the fetched entity comes back through onResult(Object, Bundle),
 * which caches it and opens the matching dialog. A successful user result starts loading the
 * current village.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.login.register.TermsRegisterController;
import org.pelrirel.android.v6.mvc.controller.login.register.VillageLoadCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class FacebookRegisterView extends BaseViewFragment<LoginRegistrationUserEntity, TermsRegisterController> implements HoldingController.Callback {

	/**
	 * Written by refreshContent and UsernameWatcher. It is the only input to updateRegisterButton.
	 */
	boolean usernameAvailable;
	TextView validationText;
	EditText usernameInput;
	/**
	 * Read from params once in refreshContent. RegisterClickListener fills in the name and
	 * language before sending it.
	 */
	UserData userData;
	/**
	 * Terms and policy texts. It stays null until the first fetch completes, so until then the
	 * spans request it instead of showing it.
	 */
	LoginRegistrationEmailEntity emailEntity;

	private Button registerButton;
	private TextView termsText;
	private TextView greetingText;
	private TextView usernameHintText;

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.str_registration);
	}

	@Override
	public final void onViewReady(View view) {

		View diamondBtn = viewRoot.findViewById(R.id.view_button_diamond);
		if (diamondBtn != null) {
			diamondBtn.setVisibility(View.INVISIBLE);
		}

		controller.updateCallback = this;

		usernameInput = (EditText) view.findViewById(R.id.facebook_register_username);
		usernameInput.requestFocus();
		usernameInput.addTextChangedListener(new UsernameWatcher(this));

		registerButton = (Button) view.findViewById(R.id.facebook_register_button);
		// Stays disabled until refreshContent or UsernameWatcher marks the username as available.
		registerButton.setEnabled(false);
		registerButton.setOnClickListener(new RegisterClickListener(this));

		termsText = (TextView) view.findViewById(R.id.facebook_registration_terms);
		String agree = getStringSafely(R.string.login_i_agree) + " ";
		String terms = getStringSafely(R.string.login_terms_of_use);
		String and = " " + getStringSafely(R.string.login_i_agree_and) + " ";
		String policy = getStringSafely(R.string.login_privacy_policy);

		SpannableString agreeSpan = new SpannableString(agree + terms + and + policy);

		int agreeLength = agree.length();
		int startChar = agreeLength;
		int endChar = startChar + terms.length();
		agreeSpan.setSpan(new UnderlineSpan(), startChar, endChar, 0);
		agreeSpan.setSpan(new ForegroundColorSpan(Color.CYAN), startChar, endChar, 0);
		agreeSpan.setSpan(new TermsSpan(this), startChar, endChar, 0);

		startChar += terms.length() + and.length();
		endChar = startChar + policy.length();
		agreeSpan.setSpan(new UnderlineSpan(), startChar, endChar, 0);
		agreeSpan.setSpan(new ForegroundColorSpan(Color.CYAN), startChar, endChar, 0);
		agreeSpan.setSpan(new PrivacyPolicySpan(this), startChar, endChar, 0);

		termsText.setText(agreeSpan);
		// Without LinkMovementMethod, taps on the TextView would not reach the spans' onClick.
		termsText.setMovementMethod(LinkMovementMethod.getInstance());

		validationText = (TextView) view.findViewById(R.id.facebook_register_validation_rules);

		greetingText = (TextView) view.findViewById(R.id.facebook_register_greeting_message);
		usernameHintText = (TextView) view.findViewById(R.id.facebook_register_username_ctv);

	}

	@Override
	public final void onResult(Bundle result) {
		super.onResult(result);
		// Copies params over the result, creating a bundle if none came back. This keeps keys such
		// as the Facebook user data available to the check; params values win on clashing keys.
		if (params != null) {
			if (result == null) {
				result = new Bundle();
			}
			result.putAll(params);
		}
		controller.checkUserWithTerms("", result);
	}

	void showTerms(LoginRegistrationEmailEntity entity) {
		String title = getStringSafely(R.string.login_terms_of_use);
		String text = entity.termsOfUse;
		showDialog(title, text);
	}

	void showPrivacyPolicy(LoginRegistrationEmailEntity entity) {
		String title = getStringSafely(R.string.login_privacy_policy);
		String text = entity.privacyPolicy;
		showDialog(title, text);
	}

	/**
	 * The root view stays disabled while the dialog is open, and only closing the dialog
	 * re-enables it and the layout.
	 */
	private void showDialog(String title, String text) {
		disableRootView();
		ButtonDialog dialog = DialogFactory.createPlainDialog(title, text);
		dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableLayout();
				enableRootView();
			}
		});
		dialog.show(getFragmentManager(), "TERMS");
	}

	@Override
	public final void refreshContent() {
		if (params != null && params.containsKey("io_facebook_registration_user_data")) {
			// Loaded only once, so later refreshes keep the instance that RegisterClickListener
			// has modified.
			if (userData == null) {
				userData = (UserData) params.getSerializable("io_facebook_registration_user_data");
			}
		}
		int defaultValidateColor = getResources().getColor(R.color.TextColorInDefaultBackground);
		String hintText = getStringSafely(R.string.login_username_validate);
		String text;
		// With an empty field, only the neutral hint is shown and usernameAvailable keeps its
		// previous value.
		if (usernameInput.getEditableText() != null && usernameInput.getEditableText().toString().length() > 0) {
			int validateColor = getResources().getColor(R.color.TextColorRed);
			if (model != null && model.isUsed) {
				usernameAvailable = false;
				// Uses the first server message when its type is 3; otherwise it uses the generic
				// "taken" text.
				text = model.hasMessages() && model.messages[0].type == 3 ? model.messages[0].text : getStringSafely(R.string.login_user_validate_taken);

				String currentText = usernameInput.getEditableText().toString();
				// A taken name of exactly 4 characters (checked by UsernameWatcher) shows the rule
				// hint instead of the taken message. For example, "abcd" shows the hint in red.
				if (currentText.length() > 4) {
					validationText.setText(text);
				} else {
					validationText.setText(hintText);
				}
				validationText.setTextColor(validateColor);
			} else {
				validationText.setTextColor(defaultValidateColor);
				validationText.setText(hintText);
				usernameAvailable = true;
			}
		} else {
			validationText.setTextColor(defaultValidateColor);
			validationText.setText(hintText);
		}
		updateRegisterButton();
	}

	final void updateRegisterButton() {
		if (usernameAvailable) {
			registerButton.setEnabled(true);
		} else {
			registerButton.setEnabled(false);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object model, Bundle netStatus) {
		hideLoadingIndicator();
		showEntityMessages((BaseEntity) model);
		// model must be a BaseEntity, or the cast above throws. A missing terms key reads as "",
		// so any value other than the terms marker opens the privacy policy.
		if (model instanceof LoginRegistrationEmailEntity) {
			emailEntity = (LoginRegistrationEmailEntity) model;
			String terms_or_policy = netStatus.getString("arg_terms_or_policyarg_terms_or_policy", "");
			if (terms_or_policy.equals("value_terms_of_use")) {
				showTerms(emailEntity);
			} else {
				showPrivacyPolicy(emailEntity);
			}
		} else if (model instanceof LoginRegistrationUserEntity) {
			// Only a successful result continues. Failures end after showEntityMessages.
			if (((LoginRegistrationUserEntity) model).success) {

				VillageLoadCallback callback = new VillageLoadCallback(controller, controller.listener);
				AsyncServiceFactory.createAsyncService(VillageAsyncService.class, callback).loadCurrentVillage();
			}
		}
	}

	@Override
	public final void onCloseRequested() {
		reloadData();
	}

	@Override
	public final void onLocaleChanged(Locale loc) {
		super.onLocaleChanged(loc);
		// Texts are reset only after onViewReady has run; greetingText serves as the marker.
		if (greetingText != null) {
			greetingText.setText(R.string.facebook_registration_message);
			usernameHintText.setText(R.string.login_username);
			termsText.setText(R.string.login_i_agree);
			registerButton.setText(R.string.register);
			validationText.setText(R.string.login_username_validate);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_registration_facebook;
	}

	public final boolean hasMenu() {
		return false;
	}

	/**
	 * The close button is shown only on tablets.
	 */
	public final boolean hasCloseButton() {
		if (DisplayUtils.isTablet(getActivity())) {
			return true;
		}
		return false;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	public final boolean isBackable() {
		return true;
	}

}
