/*
 * Registration step where the user enters an email before the account is created. Edits are
 * debounced: afterTextChanged reschedules validateRunnable, which asks the controller to check the
 * address, and refreshContent then colours the hint and enables Next from model.isValid. A Next
 * tap sets submitted, so a valid result goes on to create the account or log in as guest. onResult
 * takes the terms texts, the registration outcome with its downloads, and the village; onComplete
 * moves on once the app is loading.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.distribution.DownloadListeners.CompletionCallback;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.login.register.RegisterController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

public class RegistrationEmailView extends BaseViewFragment<LoginRegistrationEmailEntity, RegisterController> implements
	android.text.TextWatcher, CompletionCallback, HoldingController.Callback {
	private TextView titleText;
	private TextView mailLabel;
	private TextView mailValidateText;
	private TextView termsText;
	private Button previousButton;
	private Button nextButton;

	/**
	 * Package-private so RegistrationEmailClickListener can read the input and credentials and
	 * flip the flags below.
	 */
	EditTextCustomBackButton mailInput;
	String username;
	String password;
	/**
	 * True while the screen is being seeded, making refreshContent skip validation output; cleared
	 * by any text change or Next tap.
	 */
	boolean ignoreChanges;
	/**
	 * Set when leaving or submitting; blocks repeated Next and Previous handling until
	 * refreshContent or a failed registration clears it.
	 */
	boolean leaving;
	/**
	 * True only between a Next tap and the next validation result; the debounced check clears it
	 * so its result only updates the hint.
	 */
	boolean submitted;
	private String termsOfUse;
	private String privacyPolicy;
	private VillageEntity village;

	/**
	 * Set when onComplete runs before the app is loading; updateTitle replays onComplete while it
	 * is set.
	 */
	private boolean pendingLoad;
	private Handler handler;
	private Runnable validateRunnable;

	private BaseViewFragment<LoginRegistrationEmailEntity, RegisterController>.ViewClickListener clickListener = new RegistrationEmailClickListener(this);
	private boolean validating = false;
	private boolean emailValid;

	@Override
	public final void onViewReady(View view) {
		titleText = (TextView) view.findViewById(R.id.registration_title);
		mailLabel = (TextView) view.findViewById(R.id.tvMail);

		controller.updateCallback = this;

		mailValidateText = (TextView) view.findViewById(R.id.tvMailValidate);
		termsText = (TextView) view.findViewById(R.id.tvTerms);
		SpannableString termsLinks = buildTermsText();
		termsText.setText(termsLinks);
		termsText.setMovementMethod(LinkMovementMethod.getInstance());

		previousButton = (Button) view.findViewById(R.id.bPrevious);
		previousButton.setOnClickListener(clickListener);
		nextButton = (Button) view.findViewById(R.id.bNext);
		nextButton.setText(getStringSafely(R.string.login_register));
		// Stays disabled until refreshContent sees a valid address.
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(clickListener);

		mailInput = (EditTextCustomBackButton) view.findViewById(R.id.etMail);
		mailInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
		mailInput.requestFocus();
		mailInput.customBackDisabled = true;
		// Attached before the prefilled text is set below. That setText fires afterTextChanged,
		// which clears ignoreChanges and schedules a check of the prefilled address.
		mailInput.addTextChangedListener(this);

		handler = new Handler();
		// Debounced check: asks the controller to validate the current text and clears submitted,
		// so the result only recolours the hint and toggles Next.
		validateRunnable = new Runnable() {
			@Override
			public void run() {
				String mail = mailInput.getText().toString();
				controller.registerEmail(username, password, mail);
				submitted = false;
			}
		};

		// With no EMAIL param this stays true until the user types, so a refresh before then only
		// re-enables the root view.
		ignoreChanges = true;
		username = params.getString("USERNAME");
		password = params.getString("PASSWORD");
		String mail = params.getString("EMAIL");
		if (mail != null) {
			mailInput.setText(mail);
		}

		// On phones the keyboard is forced visible and the window resizes around it; tablets keep
		// their default mode.
		if (!DisplayUtils.isTablet((Context) getActivity())) {
			getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	/**
	 * Joins the four strings and places two cyan underlined links by length. With term1 of 8
	 * chars, term2 of 12 and term3 of 5, the terms link covers 8 to 20 and the policy link starts
	 * at 25.
	 */
	private SpannableString buildTermsText() {
		String term1 = getStringSafely(R.string.login_i_agree) + " ";
		String term2 = getStringSafely(R.string.login_terms_of_use);
		String term3 = " " + getStringSafely(R.string.login_i_agree_and) + " ";
		String term4 = getStringSafely(R.string.login_privacy_policy);
		String text = new StringBuilder(512)
			.append(term1)
			.append(term2)
			.append(term3)
			.append(term4)
			.toString();

		SpannableString fullText  = new SpannableString(text);
		int start = term1.length();
		int end   = start+term2.length();
		fullText.setSpan(new UnderlineSpan(), start, end, 0);
		fullText.setSpan(new ForegroundColorSpan(Color.CYAN), start, end, 0);
		fullText.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				showTermsDialog("value_show_terms");
			}
		}, start, end, 0);
		start = end+term3.length();
		end   = start+term4.length();
		fullText.setSpan(new UnderlineSpan(), start, end, 0);
		fullText.setSpan(new ForegroundColorSpan(Color.CYAN), start, end, 0);
		fullText.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				showTermsDialog("value_show_policy");
			}
		}, start, end, 0);

		return fullText;
	}

	/**
	 * Texts load lazily. While termsOfUse is null, this requests them through submitRegistration,
	 * passing the wanted dialog in auth, and onResult calls back here once they are stored.
	 */
	private void showTermsDialog(String what) {
		if (termsOfUse == null) {
			Bundle auth = new Bundle();
			String mail = mailInput.getText().toString();
			auth.putString("param_show_dialog", what);
			controller.submitRegistration(username, password, mail, true, auth);
			showLoadingIndicator();
		} else {
			String title;
			String text;
			if ("value_show_policy".equals(what)) {
				title = getStringSafely(R.string.login_privacy_policy);
				text = privacyPolicy;
			} else {
				title = getStringSafely(R.string.login_terms_of_use);
				text = termsOfUse;
			}
			// The root view stays disabled until the dialog's dismiss callback re-enables it.
			disableRootView();
			ignoreChanges = false;
			final ButtonDialog dialog = DialogFactory.createPlainDialog(title, text);
			dialog.addCloseCallback(new RegistrationEmailDismissCallback(this));
			dialog.show(getFragmentManager(), "TERMS");
		}
	}

	@Override
	public final void refreshContent() {
		if (!ignoreChanges) {
			int redColor = getResources().getColor(R.color.TextColorRed);
			int greenColor = getResources().getColor(R.color.TextColorGreen);
			String errorMessage = getStringSafely(R.string.login_enter_valid_email);
			mailValidateText.setText(errorMessage);

			if (!model.isValid) {
				emailValid = false;
				mailValidateText.setTextColor(redColor);
			} else {
				emailValid = true;
				mailValidateText.setTextColor(greenColor);
			}

			if(emailValid) {
				nextButton.setEnabled(true);
			} else {
				nextButton.setEnabled(false);
			}

			String mail = mailInput.getText().toString();
			// An empty field is always shown red, and no error dialog appears for it.
			if (mail == null || mail.equals("")) {
				mailValidateText.setTextColor(redColor);
			}
			else if (!emailValid && submitted) {
				ButtonDialog dialog = DialogFactory.createTextErrorDialog(mailValidateText.getText().toString());
				dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public void onClosed() {
						enableRootView();
					}
				});
				dialog.show(getFragmentManager(), "ERROR_DIALOG_EMAIL");
			}

			if (emailValid && submitted) {
				// Once validating is set only a failed registration (onResult) clears it. Until then
				// it keeps leaving true and makes locale changes skip relabeling.
				validating = true;
				// Drops any queued debounced check so it cannot run during account creation.
				handler.removeCallbacks(validateRunnable);
				String lang = PelriRelV6App.getLanguageCode();
				// With no stored guest username, and outside the store excluded here, a new
				// account is created with the loading indicator shown; otherwise the address goes
				// to loginGuest.
				String guest = Prefs.getString3("org.pelrirel.android.v6.GUEST_USERNAME", null);
				if (guest == null && ReleaseConfigurations.currentStore != ReleaseConfigurations.Store.XIAOMI) {
					setLoadingVisible(true);
					controller.createUserService(username, password, false).load(username, password, mail, lang, supportedViews);
				} else {
					controller.loginGuest(username, password, mail, lang);
				}
				// Reset so a later validation result does not submit again.
				submitted = false;
			} else {
				enableRootView();
			}
		} else {
			enableRootView();
		}
		// Re-allows Next and Previous unless a submit is in progress.
		if(!validating) {
			leaving = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each edit cancels and reposts the check, so it runs 2000 ms after the last change: edits
		// at 0, 500 and 900 ms give one request at about 2900 ms.
		handler.removeCallbacks(validateRunnable);
		handler.postDelayed(validateRunnable, 2000);
		ignoreChanges = false;
	}

	@Override
	public final void reloadData() {
		// Guarded by leaving so repeated Previous taps reload only once; the pending check is
		// cancelled first.
		if (!leaving) {
			leaving = true;
			handler.removeCallbacks(validateRunnable);
			super.reloadData();
		}
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.login_register);
	}

	@Override
	public final int getCloseIconRes() {
		// Settings icon inside the login flow, close icon elsewhere; onCloseRequested branches on
		// the same test.
		if (isFromLogin()) {
			return R.drawable.button_settings_selector;
		} else {
			return R.drawable.button_navigationbar_close_selector;
		}
	}

	private boolean isFromLogin() {
		// True on every phone, and on tablets only when hosted by LoginActivity.
		return !DisplayUtils.isTablet((Context) getActivity()) || (getActivity() instanceof LoginActivity);
	}

	@Override
	public final void onCloseRequested() {
		// From login, closing loads the language list and passes username, password and typed
		// email along in the bundle.
		if (isFromLogin()) {
			String mail = mailInput.getText().toString();
			if (mail == null) {
				mail = "";
			}
			Bundle auth = new Bundle();
			auth.putString("username_text", username);
			auth.putString("password_text", password);
			auth.putString("email_text", mail);
			controller.loadLanguages(auth);
		} else {
			super.onCloseRequested();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle auth) {
		// Routes by result type. Terms texts reopen the requested dialog, a registration result
		// starts downloads or completes, and a village entity finishes the download step.
		hideLoadingIndicator();
		if (result != null && result instanceof BaseEntity) {
			final BaseEntity entity = (BaseEntity) result;
			showEntityMessages(entity);
			if (result instanceof LoginRegistrationEmailEntity) {
				LoginRegistrationEmailEntity tos = (LoginRegistrationEmailEntity) result;
				privacyPolicy = tos.privacyPolicy;
				termsOfUse = tos.termsOfUse;
				// Defaults to terms of use when auth carries no dialog choice.
				String what = auth.getString("param_show_dialog", "value_show_terms");
				showTermsDialog(what);
			} else if (result instanceof RegisterNewPlayerEntity) {
				RegisterNewPlayerEntity loginRegister = (RegisterNewPlayerEntity) result;
				if (loginRegister.success) {
					VillageEntity.DownloadItem[] downloads = loginRegister.downloads;
					long totalSizeNeeded = loginRegister.totalSize;
					if(!AppInfo.isAvailable(getActivity())) {
						// The compound assignment truncates back to long, so 1001 becomes 800.
						totalSizeNeeded *= 0.8f;
					}
					viewConfig = loginRegister.viewConfig;
					if (downloads != null) {
						downloadMissingFiles(downloads, totalSizeNeeded);
					} else {
						// Nothing to download, so the completion step runs at once.
						onComplete();
					}
				} else {
					// Clearing both flags lets the user submit again and lets locale changes
					// relabel the screen.
					validating = false;
					leaving = false;
					DialogFactory.createErrorDialog(R.string.service_call_failed)
							.show(mCallbackSafeFragmentManager, "error_dialog");
				}
			} else if (result instanceof VillageEntity) {
				// A stored village makes onComplete open the village view instead of updating
				// realms.
				village = (VillageEntity) result;
				completeDownload(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onComplete() {
		// Proceeds only while the app reports loading; otherwise the step is parked in pendingLoad
		// and updateTitle retries it.
		if (PelriRelV6App.isLoading()) {
			pendingLoad = false;
			if (village != null) {
				controller.showVillageView(village, null);
			} else {
				controller.updateRealms(this.supportedViews);
			}
		} else {
			pendingLoad = true;
		}
	}

	@Override
	public final void updateTitle() {
		super.updateTitle();
		if (pendingLoad) {
			onComplete();
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_registration_email;
	}

	@Override
	public final boolean isScrollable() {
		return false;
	}

	@Override
	public final boolean getIsFullScreenLayout() {
		return true;
	}

	public final boolean shouldShowSettings() {
		return isFromLogin();
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final void onLocaleChanged(Locale newLocale) {
		super.onLocaleChanged(newLocale);

		if (validating) {
			return;
		}
		
		// titleText is null until onViewReady has run, so there are no views to relabel.
		if (titleText != null) 
		{
			titleText.setText(R.string.login_register);

			mailLabel.setText(R.string.login_email);
			
			mailValidateText.setText(R.string.login_enter_valid_email);

			// Rebuilt rather than relabeled because the link spans are placed by the lengths of
			// the new-language strings.
			SpannableString termsLinks = buildTermsText();
			termsText.setText(termsLinks);

			previousButton.setText(R.string.login_previous);
			nextButton.setText(R.string.login_register);
		}
	}
}
