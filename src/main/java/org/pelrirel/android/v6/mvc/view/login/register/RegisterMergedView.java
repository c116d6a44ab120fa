/*
 * Runs a one-screen registration form with username, password and email fields, each checked once
 * typing pauses. Each field's TextWatcher reposts that field's check Runnable on the shared
 * Handler with a 1500 ms delay. The password check runs on the device, while the username and
 * email checks start RegisterUserAsyncService calls. onResult takes user and email entities, sets
 * usernameValid and emailValid, and enables Register only when all three flags are true.
 * onViewReady must run first, because it creates the handler, the check tasks and the view
 * references the watchers and tasks use.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.login.register.RegisterController;
import org.pelrirel.android.v6.mvc.controller.login.register.RegisterUserCallback;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Implements HoldingController.Callback so that onViewReady can register it as the controller's
 * updateCallback. The view fields below stay null until onViewReady assigns them.
 */
public class RegisterMergedView extends BaseViewFragment<LoginRegistrationUserEntity, RegisterController> implements HoldingController.Callback {
    EditTextCustomBackButton usernameField;
    TextView usernameInfo;
    EditTextCustomBackButton passwordField;
    TextView passwordInfo;
    EditTextCustomBackButton emailField;
    private TextView emailInfo;

    IOButton registerButton;

    /**
     * Debounced check tasks, built in onViewReady and posted by the matching TextWatcher on
     * handler; reloadData cancels all three.
     */
    private Runnable usernameCheckTask;
    private Runnable passwordCheckTask;
    private Runnable emailCheckTask;
    private Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.view_registration_merged;
    }

    /**
     * Each flag starts false, so no path enables Register until every field has passed its check
     * at least once.
     */
    boolean usernameValid;
    boolean passwordValid;
    boolean emailValid;

    @Override
    public void onViewReady(View view) {
        // The no-argument Handler binds to the looper of the thread running onViewReady, so the
        // posted checks run on that thread and may touch the views.
        handler = new Handler();
        // Registers this fragment as the controller's update callback; onResult below is its
        // HoldingController.Callback method.
        controller.updateCallback = this;
        usernameField = (EditTextCustomBackButton) view.findViewById(R.id.et_user);
        usernameField.addTextChangedListener(usernameWatcher);
        usernameField.customBackDisabled = true;
        usernameInfo = (TextView) view.findViewById(R.id.et_user_info);
        // The filter caps typed input at 15 characters, so the task's upper bound of 15 cannot
        // fail and only the 4-character minimum matters.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(15);
        usernameField.setFilters(FilterArray);
        usernameField.requestFocus();
        // Only names of 4 to 15 characters go to the server; shorter ones get the rule text in
        // red. In that case usernameValid is cleared and Register is disabled.
        usernameCheckTask = new Runnable() {
            @Override
            public void run() {
                String username = usernameField.getText().toString();
                if (username.length() >= 4 && username.length() <= 15) {
                    // The call's return value is not used; the outcome goes to the
                    // RegisterUserCallback built from the controller and its listener.
                    AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new RegisterUserCallback(controller, controller.listener)).loadUser(username);
                } else {
                    usernameInfo.setTextColor(getResources().getColor(R.color.TextColorRed));
                    usernameInfo.setText(getStringSafely(R.string.login_username_validate));
                    usernameValid = false;
                    registerButton.setEnabled(false);
                }
            }
        };

        passwordField = (EditTextCustomBackButton) view.findViewById(R.id.et_pass);
        passwordField.addTextChangedListener(passwordWatcher);
        passwordField.customBackDisabled = true;
        passwordInfo = (TextView) view.findViewById(R.id.et_pass_info);
        // Capped at 20 characters, so only the 6-character minimum in the check below can fail.
        InputFilter[] PassFilterArray = new InputFilter[1];
        PassFilterArray[0] = new InputFilter.LengthFilter(20);
        passwordField.setFilters(PassFilterArray);
        // Checked on the device only: 6 to 20 characters turns the info text green, but Register
        // is enabled only if the username and email flags are already true. A failing password
        // always disables it; for example "abc12" (5 characters) gives red text and a disabled
        // button.
        passwordCheckTask = new Runnable() {
            @Override
            public void run() {
                String username = passwordField.getText().toString();
                if (username.length() >= 6 && username.length() <= 20) {
                    passwordInfo.setTextColor(getResources().getColor(R.color.TextColorGreen));
                    passwordValid = true;
                    if (usernameValid && emailValid) {
                        registerButton.setEnabled(true);
                    }
                } else {
                    passwordInfo.setTextColor(getResources().getColor(R.color.TextColorRed));
                    passwordValid = false;
                    registerButton.setEnabled(false);
                }
            }
        };

        emailField = (EditTextCustomBackButton) view.findViewById(R.id.et_mail);
        emailField.addTextChangedListener(emailWatcher);
        // Email keyboard layout with suggestions turned off.
        emailField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        emailField.customBackDisabled = true;
        emailInfo = (TextView) view.findViewById(R.id.et_mail_info);
        // Blank or whitespace-only input sends nothing, clears emailValid and disables Register.
        // Otherwise the untrimmed text is sent.
        emailCheckTask = new Runnable() {
            @Override
            public void run() {
                String email = emailField.getText().toString();
                if (!TextUtils.isEmpty(email.trim())) {
                    AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, new RegisterUserCallback(controller, controller.listener)).loadEmal(email, false);
                } else {
                    emailValid = false;
                    registerButton.setEnabled(false);
                }
            }
        };
        registerButton = (IOButton) view.findViewById(R.id.btn_register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The language code is read at click time and sent along with the form.
                String language = PelriRelV6App.getLanguageCode();
                // The form is submitted through loginGuest only when a guest username is stored;
                // without it the click does nothing. The button's enabled state is the only gate
                // on the three flags.
                if (Prefs.getString("org.pelrirel.android.v6.GUEST_USERNAME", null) != null) {
                    controller.loginGuest(usernameField.getText().toString(),
                            passwordField.getText().toString(), emailField.getText().toString(), language);
                }

            }
        });


        // On phones the keyboard is forced visible and the window resizes above it; tablets keep
        // their default input mode.
        boolean isTablet = DisplayUtils.isTablet(getActivity());
        if (!isTablet && getActivity().getWindow() != null) {
            Window window = getActivity().getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Each edit cancels the pending username check and reposts it, so the check runs once, 1500 ms
     * after the last keystroke. Typing "anna" with gaps under 1500 ms sends one server request,
     * not four.
     */
    TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (handler != null) {
                handler.removeCallbacks(usernameCheckTask);
                handler.postDelayed(usernameCheckTask, 1500);
            }
        }
    };

    /**
     * The password check uses the same 1500 ms debounce.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (handler != null) {
                handler.removeCallbacks(passwordCheckTask);
                handler.postDelayed(passwordCheckTask, 1500);
            }
        }
    };

    /**
     * The email check uses the same 1500 ms debounce.
     */
    TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (handler != null) {
                handler.removeCallbacks(emailCheckTask);
                handler.postDelayed(emailCheckTask, 1500);
            }

        }
    };

    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object result, Bundle params) {
        // Both colours are read up front because user and email results each need them.
        int colorRed = getResources().getColor(R.color.TextColorRed);
        int colorGreen = getResources().getColor(R.color.TextColorGreen);
        if (result instanceof LoginRegistrationUserEntity) {
            LoginRegistrationUserEntity userResult = (LoginRegistrationUserEntity) result;
            if (userResult.isUsed) {
                // When the first server message has type 3, its text is shown; otherwise the stock
                // "taken" string is shown.
                String msg = userResult.hasMessages() && userResult.messages[0].type == 3 ? userResult.messages[0].text : getStringSafely(R.string.login_user_validate_taken);
                usernameInfo.setText(msg);
                usernameInfo.setTextColor(colorRed);
                usernameValid = false;
            } else {
                usernameInfo.setTextColor(colorGreen);
                // A free name shows the rule text in green rather than a separate success message.
                usernameInfo.setText(getStringSafely(R.string.login_username_validate));
                usernameValid = true;
            }
        } else if (result instanceof LoginRegistrationEmailEntity) {
            LoginRegistrationEmailEntity emalResult = (LoginRegistrationEmailEntity) result;
            // Only the info colour changes for email; its text stays as it was.
            if (!emalResult.isValid) {
                emailInfo.setTextColor(colorRed);
                emailValid = false;
            } else {
                emailInfo.setTextColor(colorGreen);
                emailValid = true;
            }
        } else if (result instanceof RegisterNewPlayerEntity) {
            // The account is made: the server's message, then back to the village, which reloads.
            showEntityMessages((RegisterNewPlayerEntity) result);
            if (((RegisterNewPlayerEntity) result).success) {
                reloadData();
            }
            // Returning here skips the enable check below, so Register keeps whatever state it
            // had.
            return;
        }
        // Recomputed after every user or email result. A password that failed earlier therefore
        // keeps Register disabled even when the server accepts the username and email.
        if (usernameValid && passwordValid && emailValid) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    @Override
    public void reloadData() {
        // All queued field checks are cancelled.
        handler.removeCallbacks(usernameCheckTask);
        handler.removeCallbacks(passwordCheckTask);
        handler.removeCallbacks(emailCheckTask);
        // Cancelling before the reload means no check posted earlier can run afterwards and change
        // the flags or Register.
        super.reloadData();
    }

    @Override
    public void refreshContent() {

    }

    @Override
    public String getTitle() {
        return getStringSafely(R.string.login_register);
    }

    @Override
    public boolean hasTitleBar() {
        // The title bar shows on phones, or on any device when LoginActivity is the host.
        return !DisplayUtils.isTablet(getActivity()) || (getActivity() instanceof LoginActivity);
    }

    public boolean shouldShowDrawer() {
        return false;
    }
}
