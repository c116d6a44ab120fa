/*
 * Runs the username step of a multi-step registration: the name is checked once typing pauses, and
 * Next moves to the password step when the server reports the name free. afterTextChanged reposts
 * validationRunnable on handler with a 2000 ms delay; the runnable either calls
 * controller.checkUsername or shows the rule text in red. Next sends an immediate check and sets
 * pendingUsernameCheck; refreshContent then reads the model, colours the message, and either opens
 * PasswordRegisterView with the name or closes the view. requestInProgress keeps Previous and Next
 * from overlapping until refreshContent clears it.
 */
package org.pelrirel.android.v6.mvc.view.login.register;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.login.register.RegisterController;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Acts as its own TextWatcher, so the three text callbacks below belong to the username field.
 */
public class RegisterUsernameView extends
                                  BaseViewFragment<LoginRegistrationUserEntity, RegisterController> implements
                                                                                                TextWatcher {

    /**
     * usernameUnchanged stays true until the field is edited or Next is pressed; while it is true,
     * refreshContent only closes the view. pendingUsernameCheck is set by Next and cleared after
     * navigation or when the debounced runnable runs. Both flags are first set in onViewReady.
     */
    Boolean usernameUnchanged;
    Boolean pendingUsernameCheck;
    EditTextCustomBackButton usernameField;
    TextView validationText;
    Handler handler;
    Runnable validationRunnable;
    /**
     * Blocks overlapping Previous/Next requests. refreshContent clears it.
     */
    boolean requestInProgress;

    private TextView titleView;
    private TextView usernameLabel;
    private Button previousButton;
    private Button nextButton;

    @Override
    public int getLayoutId() {
        return R.layout.view_registration;
    }

    @Override
    public void onViewReady(View view) {
        titleView = (TextView) view.findViewById(R.id.registration_title);
        usernameLabel = (TextView) view.findViewById(R.id.tvUser);
        usernameLabel.setText(R.string.login_username);
        validationText = (TextView) view.findViewById(R.id.tv1);
        previousButton = (Button) view.findViewById(R.id.bPrevious);
        previousButton.setOnClickListener(clickListener);
        nextButton = (Button) view.findViewById(R.id.bNext);
        nextButton.setOnClickListener(clickListener);
        usernameUnchanged = true;
        pendingUsernameCheck = false;
        handler = new Handler();
        validationRunnable = new Runnable() {
            @Override
            public void run() {
                String username = usernameField.getText().toString();
                if (username.length() >= 4 && username.length() <= 15) {
                    controller.checkUsername(username);
                } else {
                    validationText.setTextColor(getResources().getColor(R.color.TextColorRed));
                    validationText.setText(getStringSafely(R.string.login_username_validate));
                }

                // Cleared after each debounced check, so a result that arrives for that check
                // alone leads refreshContent to closeView rather than to the password step.
                pendingUsernameCheck = false;
            }
        };
        usernameField = (EditTextCustomBackButton) view.findViewById(R.id.etUser);
        // The watcher is attached before the text is prefilled below, so a USERNAME param or a
        // logged-in name counts as an edit: usernameUnchanged becomes false and a check is queued
        // for 2000 ms later.
        usernameField.addTextChangedListener(RegisterUsernameView.this);
        usernameField.customBackDisabled = true;
        // Caps input at 15 characters, matching the upper bound in validationRunnable.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(15);
        usernameField.setFilters(FilterArray);
        usernameField.requestFocus();
        if (params != null) {
            String username = params.getString("USERNAME");
            if (username != null) {
                usernameField.setText(username);
            }
        }
        if (Prefs.getString("org.pelrirel.android.v6.GUEST_USERNAME", null) != null) {
            // INVISIBLE hides Previous when a guest username is stored but keeps its space in the
            // layout.
            previousButton.setVisibility(View.INVISIBLE);
        }

        // Runs after the params prefill, so a logged-in user's name replaces a passed USERNAME.
        if (ReleaseConfigurations.currentStore.getState().isLoggedIn()) {
            UserData userData = ReleaseConfigurations.currentStore.getState().getUserData();
            if (userData != null) {
                String username = userData.username;
                if (username != null) {
                    usernameField.setText(username);
                }
            }
        }

        boolean isTablet = DisplayUtils.isTablet(getActivity());
        // On phones the keyboard is forced visible and the window resizes above it.
        if (!isTablet) {
            Window window = getActivity().getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void refreshContent() {
        enableRootView();
        // Cleared on every response, which lets Previous and Next send requests again.
        requestInProgress = false;
        // With no edit and no Next since onViewReady, the response only closes the view and leaves
        // the message untouched.
        if (usernameUnchanged) {
            closeView();
        } else {
            int colorRed = getResources().getColor(R.color.TextColorRed);
            int colorGreen = getResources().getColor(R.color.TextColorGreen);
            String validationMessage = getStringSafely(R.string.login_username_validate);

            if (model.isUsed) {
                String errorMessage;
                // A first server message of type 3 supplies the text; otherwise the stock "taken"
                // string is used.
                if (model.hasMessages() && model.messages[0].type == 3) {
                    errorMessage = model.messages[0].text;
                } else {
                    errorMessage = getStringSafely(R.string.login_user_validate_taken);
                }
                validationText.setText(errorMessage);
                validationText.setTextColor(colorRed);
                nextButton.setEnabled(false);
            } else {
                validationText.setTextColor(colorGreen);
                validationText.setText(validationMessage);
                nextButton.setEnabled(true);
            }

            // Holds the text just set above, so the error dialog repeats the server message or the
            // "taken" string.
            String currentValidation = validationText.getText().toString();

            final String username = usernameField.getText().toString();
            // An empty field forces the message red even when the server reported the name free.
            if (username == null || username.equals("")) {
                validationText.setTextColor(colorRed);
            } else if (pendingUsernameCheck && model.isUsed) {
                showUsernameError(currentValidation);
            }

            // Any response other than a free name requested by Next closes this screen. The flag
            // is cleared so a later response cannot navigate twice.
            if (!model.isUsed && pendingUsernameCheck) {
                Bundle bundle = new Bundle();
                bundle.putString("USERNAME", username);
                // The name goes to PasswordRegisterView under the same USERNAME key this view
                // reads in onViewReady.
                ViewRequest<?> request = new ViewRequest<>(PasswordRegisterView.class, null, bundle);
                controller.listener.onResult(request);
                pendingUsernameCheck = false;
            } else {
                closeView();
            }
        }
    }

    /**
     * Shows the text in an error dialog; when the dialog closes, the root view is enabled again
     * and this view is closed.
     */
    private void showUsernameError(String errorMessage) {
        ButtonDialog errorDialog = DialogFactory.createTextErrorDialog(errorMessage);
        errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public void onClosed() {
                enableRootView();
                closeView();
            }
        });
        errorDialog.show(getFragmentManager(), "ERROR_DIALOG_USERNAME");
    }

    @Override
    public String getTitle() {
        return getStringSafely(R.string.login_register);
    }

    @Override
    public boolean hasTitleBar() {
        return showsBackButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit cancels the queued check and reposts it, so the check runs once, 2000 ms after
        // the last keystroke. For example, typing "bob", pausing one second, then typing "by"
        // gives a single check of "bobby".
        handler.removeCallbacks(validationRunnable);
        handler.postDelayed(validationRunnable, 2000);
        usernameUnchanged = false;
    }

    ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // The keyboard is hidden first for every clicked view.
            hideKeyboard();
            switch (view.getId()) {
                case R.id.bPrevious:
                    // Previous acts only when no request is outstanding; reloadData cancels the
                    // queued check before reloading.
                    if (!requestInProgress) {
                        requestInProgress = true;
                        reloadData();
                    }
                    break;
                case R.id.bNext:
                    String username = usernameField.getText().toString();
                    usernameUnchanged = false;
                    // Next always sets pendingUsernameCheck, even when it then only shows a
                    // dialog.
                    pendingUsernameCheck = true;
                    // A name under 4 characters, such as "ab", or a request still running, shows
                    // the current validation text in a dialog and sends nothing.
                    if (username.length() < 4 || requestInProgress) {
                        String currentValidation = validationText.getText().toString();
                        showUsernameError(currentValidation);
                    } else {
                        requestInProgress = true;
                        // Cancelling the queued check keeps the runnable from clearing
                        // pendingUsernameCheck before this request's result arrives.
                        handler.removeCallbacks(validationRunnable);
                        controller.checkUsername(username);
                    }
                    break;
                default:
                    // Any other clicked view closes the screen.
                    closeView();
            }
        }
    };

    @Override
    public int getCloseIconRes() {
        // Uses the settings icon in back-button mode (phone, or LoginActivity host) and the close
        // icon otherwise.
        if (showsBackButton()) {
            return R.drawable.button_settings_selector;
        } else {
            return R.drawable.button_navigationbar_close_selector;
        }
    }

    public boolean isCloseable() {
        return true;
    }

    public boolean shouldShowDrawer() {
        return false;
    }

    public boolean showsTopBar() {
        return false;
    }

    private boolean showsBackButton() {
        return !DisplayUtils.isTablet(getActivity()) || getActivity() instanceof LoginActivity;
    }

    @Override
    public void onCloseRequested() {
        // In back-button mode, closing loads languages and passes the typed name under
        // username_text; otherwise the base close behaviour applies.
        if (showsBackButton()) {
            String username = usernameField.getText().toString();

            if (username == null) {
                username = "";
            }

            Bundle extras = new Bundle();
            extras.putString("username_text", username);
            controller.loadLanguages(extras);
        } else {
            super.onCloseRequested();
        }
    }

    @Override
    public void reloadData() {
        // Cancelling the queued check keeps it from sending a request after Previous has started
        // the reload.
        handler.removeCallbacks(validationRunnable);
        super.reloadData();
    }

    @Override
    public void onLocaleChanged(Locale newLocale) {
        // The base class handles the locale change before this view's own labels are reset.
        super.onLocaleChanged(newLocale);

        // titleView is null until onViewReady runs, so a locale change before then skips the
        // relabel. The validation text goes back to the rule text.
        if (titleView != null) {
            titleView.setText(R.string.login_register);
            usernameLabel.setText(R.string.login_username);
            validationText.setText(R.string.login_username_validate);
            previousButton.setText(R.string.login_previous);
            nextButton.setText(R.string.login_next);
        }
    }
}
