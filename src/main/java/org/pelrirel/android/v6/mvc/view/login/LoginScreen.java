/*
 * Drives the login form: it binds the username, password, language and social views, checks the
 * typed credentials and hands them to the LoginController, then reacts to whatever model the
 * controller sends back. onResult(Object, Bundle) branches on the model type: a language list
 * opens a LanguageDialog, a failed login opens an error dialog, village data either starts
 * downloading missing files or finishes the login, and terms text opens an agreement dialog that
 * leads into social login. The clickBusy flag, shared with the dialog listeners in this package,
 * drops taps while one action is in flight. Completion is held back through pendingRefresh until
 * PelriRelV6App.isLoading() returns true, and updateTitle retries it.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.pelrirel.android.v6.authentication.AuthenticationCallback;
import org.pelrirel.android.v6.authentication.AuthenticationHelper;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.distribution.DownloadListeners;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.DigestUtil;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

public class LoginScreen extends BaseViewFragment<Serializable, LoginController> implements View.OnClickListener,
        DownloadListeners.CompletionCallback, HoldingController.Callback {

    /**
     * Login type codes passed to UserSingleton.LoginType.fromCode; onCreateView initialises
     * authenticators for each code here except 4.
     */
    private static final int[] loginTypes = {6, 2, 1, 4};
    private TextView usernameLabel;
    private TextView passwordLabel;
    private TextView socialPromptText;
    private EditText usernameField;
    private CustomPasswordField passwordField;
    private Button loginButton;
    private IOButton facebookButton;
    private ImageButton languageButton;
    /**
     * Set by onComplete when the app is not loading yet, so that the next updateTitle call retries
     * onComplete instead of only re-enabling the root view.
     */
    private boolean pendingRefresh;
    /**
     * Kept from the last VillageEntity result so that onComplete can open the village view; while
     * it is null, onComplete asks for the realm list instead.
     */
    private VillageEntity villageData;
    /**
     * Package-private so that LoginDismissListener can clear it; while it is true, onClick ignores
     * every tap. It is set at the start of each click and cleared by a failed length check, by a
     * dispatched password login, by the error dialog buttons, updateTitle, onResult and the
     * closing of the terms dialog.
     */
    boolean clickBusy = false;

    @Override
    public final int getLayoutId() {
        // Only stores that support social platforms get the layout with the social buttons.
        if (ReleaseConfigurations.currentStore.isFeatureSupported(ReleaseConfigurations.Feature.SOCIAL_PLATFORMS)) {
            return R.layout.new_login_view;
        }
        return R.layout.new_login_view_no_socials;
    }

    @Override
    public final void onAttachContent(ViewGroup viewContainer) {
        super.onAttachContent(viewContainer);
        this.viewContainer.setBackgroundResource(0);
        this.viewContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here as well as in onStart, so locale changes reach the screen before its
        // views exist; onLocaleChanged guards against that case.
        PelriRelV6App app = PelriRelV6App.getInstance();
        if (app != null) {
            app.addLocaleListener(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // In every store except the three listed, the authenticators for codes 6, 2 and 1 get this
        // screen as listener and are initialised with no arguments.
        if (!(ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)
                || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS))) {
            for (int loginType : loginTypes) {
                if (loginType == 4) {
                    continue;
                }
                AuthenticationCallback auth = AuthenticationHelper.getAuthenticator(UserSingleton.LoginType.fromCode(loginType));
                auth.setListener(this);
                auth.init(null);
            }
        }
        return view;
    }

    @Override
    public final void onViewReady(View view) {
        // Results and updates from the controller are routed back to this screen.
        this.controller.updateCallback = this;
        this.params = getViewArguments();
        this.usernameLabel = (TextView) view.findViewById(R.id.new_login_username_tv);
        this.passwordLabel = (TextView) view.findViewById(R.id.new_login_password_tv);

        this.socialPromptText = (TextView) view.findViewById(R.id.prompt_social_login);
        this.usernameField = (EditText) view.findViewById(R.id.new_login_username);

        this.passwordField = (CustomPasswordField) view.findViewById(R.id.new_login_password);
        this.passwordField.passwordField.customBackDisabled = true;
        float textSize = getResources().getDimensionPixelSize(R.dimen.login_screen_view_edit_text_size);
        this.passwordField.passwordField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        CustomPasswordField customPasswordField = this.passwordField;
        // Set textSize of the show password label to 80% of password text size
        customPasswordField.showPasswordLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8F);

        String username;
        // A username passed in the arguments takes priority and moves focus to the password; its
        // key is removed from params so that it is applied only once.
        if (this.params != null && this.params.containsKey("arg_login_screen_username")) {
            username = this.params.getString("arg_login_screen_username");
            this.usernameField.setText(username);
            this.passwordField.requestFocus();
            this.params.remove("arg_login_screen_username");
        } else {
            // Otherwise the last saved username is shown, or empty text when there is none.
            username = Prefs.getString3("username", "");
            this.usernameField.setText(username);
        }
        this.loginButton = (Button) view.findViewById(R.id.new_login_login_btn);
        this.loginButton.setOnClickListener(this);
        this.languageButton = (ImageButton) view.findViewById(R.id.lang_btn_login_screen);

        // The language picker is hidden when the store forces a language or on tablets; otherwise
        // its icon shows the flag of the current language.
        if (ReleaseConfigurations.currentStore.forceLanguage || DisplayUtils.isTablet(getActivity())) {
            this.languageButton.setVisibility(View.GONE);
        } else {
            this.languageButton.setOnClickListener(this);
            this.updateLanguageIcon();
        }
        this.facebookButton = (IOButton) view.findViewById(R.id.new_login_social_one);
        // The tag is the login type code that onClick reads back; 1 is also the code
        // LoginSocialRetryListener uses after the terms dialog.
        this.facebookButton.setTag(1);
        this.facebookButton.setOnClickListener(this);
        this.facebookButton.setSkipAnimation(true);
        updateFacebookLabel();
        // On phones the window pans instead of resizing and keeps the soft keyboard open.
        if (!DisplayUtils.isTablet(getActivity())) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        applyLayoutGravity();
    }

    private void updateFacebookLabel() {
        // Tablets keep the label from the layout; phones get the localised string, and
        // onLocaleChanged refreshes it.
        if (!DisplayUtils.isTablet(getActivity())) {
            this.facebookButton.setText(getStringSafely(R.string.facebook));
        }
    }

    private void applyLayoutGravity() {
        // Also called from onLocaleChanged, so it does nothing until the activity and both views
        // exist.
        if (getActivity() != null && this.usernameField != null && this.facebookButton != null) {
            // Text aligns to the side where reading starts, vertically centred: right for RTL
            // locales, left otherwise.
            int gravity = Gravity.CENTER_VERTICAL | (LocaleUtil.rtl ? Gravity.RIGHT : Gravity.LEFT);
            this.usernameField.setGravity(gravity);
            if (!DisplayUtils.isTablet(getActivity())) {
                this.facebookButton.setGravity(gravity);
                // The icon moves between the left and right compound drawable slots (left, top,
                // right, bottom) to follow the reading direction.
                if (LocaleUtil.rtl) {
                    this.facebookButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.fb, 0);
                } else {
                    this.facebookButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fb,
                            0, 0, 0);
                    this.facebookButton.setGravity(gravity);
                }
            }
        }

    }

    private void updateLanguageIcon() {
        String languageCode = PelriRelV6App.getLanguageCode();
        int resourceId = IconResolver.getLanguageFlag(languageCode);
        this.languageButton.setImageResource(resourceId);
    }

    @Override
    public void onClick(View v) {
        // Drops taps while an earlier one is still being handled.
        if (clickBusy) return;
        clickBusy = true;
        switch (v.getId()) {
            case R.id.new_login_login_btn:
                String username = this.usernameField.getText().toString();
                String password = this.passwordField.getPassword().toString();
                // Accepted lengths are 4 to 15 characters for the username and 6 to 20 for the
                // password; for example "abc" fails because 3 < 4, which opens the same
                // wrong-credentials dialog a server rejection uses and releases the guard.
                if (username.length() < 4 || username.length() > 15 || password.length() < 6 || password.length() > 20) {
                    showLoginError(getActivity().getResources().getString(R.string.wrong_username_or_password));
                    clickBusy = false;
                    return;
                }
                hideKeyboard();
                // The controller gets the MD5 digest as its password argument, while the data
                // bundle carries the typed username and password.
                String hashedPassword = DigestUtil.md5(password);

                Bundle data = new Bundle();
                data.putString("username", username);
                data.putString("password", password);

                setLoadingVisible(true);
                // The login result arrives later in onResult(Object, Bundle).
                this.controller.login2(username, hashedPassword, data, this.supportedViews, -1);
                clickBusy = false;
                return;
            case R.id.new_login_social_one:
            case R.id.new_login_social_two:
            case R.id.new_login_social_three:
            case R.id.new_login_social_four:
                // Login type code taken from the tapped button's tag.
                int socialType = (int) v.getTag();

                // Until this preference is true, a tap loads the terms first; the TermsOfUseEntity
                // result opens the agreement dialog, whose button starts social login. In this
                // branch and the language branch the guard stays set until a later callback clears
                // it.
                boolean termsOfUseShowed = Prefs.getBoolean2("terms_dialog_showed", false);

                if (!termsOfUseShowed) {
                    this.controller.loadTerms2();
                }else {
                    this.startSocialLogin(socialType);
                }
                return;

            case R.id.lang_btn_login_screen:
                // The language list comes back as a LoginLanguageEntity in onResult.
                this.controller.loadLanguages();
                return;
            default:
                return;
        }
    }

    /**
     * Package-private so that LoginSocialRetryListener can call it; shows the loading state, then
     * runs the authenticator for the given code with the screen params.
     */
    void startSocialLogin(final int loginType) {
        setLoadingVisible(true);
        AuthenticationCallback authCall = AuthenticationHelper.getAuthenticator(UserSingleton.LoginType.fromCode(loginType));
        authCall.authenticate(this.params, this.createSocialCallback(loginType));
    }

    /**
     * After authentication succeeds, the controller performs a partner login with a null first
     * argument, the same login type and -1, just as the password login passes -1.
     */
    private AuthenticationCallback.onAuthenticated createSocialCallback(final int loginType) {
        return new AuthenticationCallback.onAuthenticated() {
            @Override
            public void onAuthenticated() {
                LoginScreen.this.controller
                        .handlePartnerLogin(null, loginType, LoginScreen.this.supportedViews, -1);
            }
        };
    }

    private void showLoginError(String errorMessage) {
        String msg;
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.forgot_password);
        args.putBoolean("positive_bnt", true);
        args.putInt("negative_btn_txt_id", R.string.try_again);
        args.putBoolean("negative_bnt", true);
        args.putBoolean("canceable", true);

        // A trailing period is replaced by a colon, so "Wrong username or password." becomes
        // "Wrong username or password:"; a message without a period just gets the colon.
        if (errorMessage.endsWith(".")) {
            msg = errorMessage.substring(0, errorMessage.length() - 1);
            msg = LocaleUtil.format("%s:", msg);
        } else {
            msg = LocaleUtil.format("%s:", errorMessage);
        }
        args.putString("msg_txt", msg);

        // Hide the divider below the message
        args.putBoolean("remove_bottom_divider", true);
        DialogFactory.createTypedDialog(DialogScreen.DialogType.TWO_BUTTONS,
                args, new ButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ButtonDialog dialog, Bundle bundle,
                                              int which) {
                        clickBusy = false;
                        // Button code 111 opens the forgot-password flow, 112 dismisses the dialog
                        // and clears the password, and any other code only releases the guard.
                        switch (which) {
                            case 111:
                                LoginScreen.this.controller.showForgotPassword();
                                return;
                            case 112:
                                dialog.dismiss();
                                LoginScreen.this.passwordField.setPassword("");
                                return;
                            default:
                        }
                    }
                }).show(mCallbackSafeFragmentManager, "ERROR");
    }

    @Override
    public final void updateTitle() {
        // Any title refresh releases the guard, then either retries a deferred completion or
        // re-enables the root view; the host activity must be a SoundFxActivity for the cast
        // below.
        super.updateTitle();
        clickBusy = false;
        if (this.pendingRefresh) {
            this.onComplete();
        } else {
            this.enableRootView();
        }
        ((SoundFxActivity) getActivity()).stopSound();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        PelriRelV6App.getInstance().removeLocaleListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        PelriRelV6App.getInstance().addLocaleListener(this);
        for (int loginType : loginTypes) {
            AuthenticationHelper.getAuthenticator(UserSingleton.LoginType.fromCode(loginType));
        }
    }

    @Override
    public final void onViewHidden() {
        super.onViewHidden();
        for (int loginType : loginTypes) {
            AuthenticationHelper.getAuthenticator(UserSingleton.LoginType.fromCode(loginType));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.enableRootView();
        for (int loginType : loginTypes) {
            AuthenticationHelper.getAuthenticator(UserSingleton.LoginType.fromCode(loginType));
        }
    }

    @Override
    public final void onResult(Bundle bundle) {
        super.onResult(bundle);
        clickBusy = false;

    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object model,
                                                                              Bundle bundle) {
        // The header refresh and hiding of the loading indicator happen for every model type,
        // before the branches.
        this.refreshHeader();
        this.hideLoadingIndicator();
        if (model instanceof LoginLanguageEntity) {
            new LanguageDialog(getActivity(), (LoginLanguageEntity) model, this.controller).show();
            // The guard is released once the language dialog is open.
            clickBusy = false;
        }
        if (model instanceof LoginEntity) {
            LoginEntity entity = (LoginEntity) model;
            if (!entity.success) {
                setLoadingVisible(false);
                // A failed login resets the base URL, and only the first server message is
                // inspected, so a failed entity is expected to carry at least one message.
                PelriRelV6App.resetBaseUrl();
                Message errorMessage = entity.messages[0];

                String id = errorMessage.id;

                // Message id 1620 reuses the local wrong-credentials dialog, 1621 shows the server
                // text as a plain message and releases the guard, and any other id goes to
                // showEntityMessages.
                if (id.equals("1620")) {
                    showLoginError(getActivity().getResources().getString(R.string.wrong_username_or_password));
                } else if (id.equals("1621")) {
                    showMessage(errorMessage.text);
                    clickBusy = false;
                } else {
                    showEntityMessages(entity);
                }
            }
        }
        if (model instanceof VillageEntity) {
            this.villageData = (VillageEntity) model;
            // Get files that need to be downloaded
            VillageEntity.DownloadItem[] downloadItems = this.villageData.downloads;
            // A non-null download list means files are missing: the view config is taken over and
            // the downloads start with the expected total size. When AppInfo is not available the
            // size is scaled to 80%, for example 1000 becomes 800, because the compound assignment
            // converts back to long.
            if (downloadItems != null) {
                this.viewConfig = this.villageData.viewConfig;
                long totalSize = this.villageData.totalSize;
                if (!AppInfo.isAvailable(this.getActivity())) {
                    totalSize *= 0.8f;
                }
                this.downloadMissingFiles(downloadItems, totalSize);
                return;
            } else {
                // A nonzero rulesId reapplies the current language with that version; 0 leaves the
                // locale alone.
                int localeVersion = this.villageData.rulesId;
                if (localeVersion != 0) {
                    LocaleUtil.setLanguage(PelriRelV6App.getLanguageCode(), localeVersion);
                }
                // When the request came from realm selection, the realm item in the bundle is
                // saved as the last realm and the realm login goes on through ChooseRealmView.
                if (bundle != null && bundle.containsKey("PlayerRealmsItem") &&
                        model instanceof BaseEntity) {
                    ChooseRealmEntity.PlayerRealmsItem playerRealmsItem = (ChooseRealmEntity.PlayerRealmsItem) bundle
                            .getSerializable("PlayerRealmsItem");
                    if (playerRealmsItem != null) {
                        Prefs.setLastRealm(playerRealmsItem.id);
                        ChooseRealmView.loginToRealm((BaseEntity) model, playerRealmsItem);
                    }
                }
                // The download completion path runs with this screen as the callback, even though
                // no files were fetched.
                completeDownload(this);
                return;
            }
        }
        if (model instanceof TermsOfUseEntity) {
            TermsOfUseEntity termsOfUseEntity = (TermsOfUseEntity) model;
            String termsOfUseText = termsOfUseEntity.termsOfUse;

            Bundle args = new Bundle();
            args.putInt("title_txt_id", R.string.terms_of_use);
            args.putString("msg_txt", termsOfUseText);
            args.putBoolean("neutral_btn", true);
            args.putInt("neutral_btn_txt_id", R.string.i_agree);
            // The dialog cannot be cancelled; its button presses go to LoginSocialRetryListener,
            // and closing it runs LoginDismissListener, which clears the guard.
            args.putBoolean("canceable", false);

            ButtonDialog dialog = DialogFactory.createDialogOfClass(ButtonDialog.class, args,
                    new LoginSocialRetryListener(this));
            dialog.addCloseCallback(new LoginDismissListener(this));
            dialog.show(mCallbackSafeFragmentManager, "dialog");
            this.enableRootView();
            onDialogConfirmed(dialog);
        }
    }

    @Override
    public final void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        // passwordField stays null until onViewReady, and the locale listener is registered
        // earlier, in onCreate.
        if (this.passwordField != null) {
            applyLayoutGravity();
            this.passwordField.onLocaleChanged(locale);
            this.usernameLabel.setText(getStringSafely(R.string.new_login_username));
            this.passwordLabel.setText(getStringSafely(R.string.new_login_password));
            this.loginButton.setText(getStringSafely(R.string.new_login_login));

            this.socialPromptText.setText(getStringSafely(R.string.new_login_prompt_login_one));
            this.updateFacebookLabel();
            this.updateLanguageIcon();
        }
    }

    @Override
    public final void onComplete() {
        // The next screen opens only while PelriRelV6App.isLoading() is true; otherwise
        // pendingRefresh makes updateTitle call this again later.
        if (PelriRelV6App.isLoading()) {
            pendingRefresh = false;
            // After a village result the village view opens; without one, the realm list for the
            // supported views is requested.
            if (this.villageData != null) {
                this.controller.showVillageView(this.villageData, null);
            } else {
                this.controller.updateRealms(this.supportedViews);
            }
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    protected final void refreshContent() {
        // The form shows no server data.
    }

    @Override
    public final boolean hasTitleBar() {
        // The screen has no title bar, so its title is empty.
        return false;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    public final void clearPendingState() {
    }

    public final boolean isBackAllowed() {
        return true;
    }

    public final boolean isCancelable() {
        return true;
    }
}
