/*
 * Drives the login screen fragment. It picks a LoginScreen delegate from the build flavor,
 * forwards lifecycle events to it, starts the login flows, and reacts to the entities that
 * LoginController returns. On a start that is not a logout, it launches DeviceInfoRunnable so that
 * device data is sent once; the static startupSent and startupReady flags then decide when the
 * delegate's onShow may run. The loginInProgress and guestPending flags are shared with
 * LoginClickListener and the dialog callbacks, and they keep taps from starting overlapping
 * logins.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.android.hms.agent.HMSAgent;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.pelrirel.android.v6.authentication.AuthenticationCallback;
import org.pelrirel.android.v6.authentication.AuthenticationHelper;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.distribution.DownloadListeners;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceInvocationHandler;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.login.register.FacebookRegisterView;
import org.pelrirel.android.v6.mvc.view.login.splash.AlternateLoginView;
import org.pelrirel.android.v6.mvc.view.login.splash.GuestLoginView;
import org.pelrirel.android.v6.mvc.view.login.splash.GuestSplashLoginView;
import org.pelrirel.android.v6.mvc.view.login.splash.HuaweiConnectHandler;
import org.pelrirel.android.v6.mvc.view.login.splash.HuaweiLoginView;
import org.pelrirel.android.v6.mvc.view.login.splash.LoginScreen;
import org.pelrirel.android.v6.mvc.view.login.splash.LoginSplashView;
import org.pelrirel.android.v6.mvc.view.login.splash.LoginSplashView2;
import org.pelrirel.android.v6.mvc.view.login.splash.SplashLoginView;
import org.pelrirel.android.v6.mvc.view.login.vacation.JoyGameLoginView;
import org.pelrirel.android.v6.referrer.ReferrerPreferences;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.DigestUtil;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.LowMemoryChecker;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.BuildConfig;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Implements the dialog button, download completion, holding and login view listener interfaces so
 * that controller and dialog callbacks land here; controller.updateCallback is pointed at this
 * fragment in onViewReady and in autoLogin.
 */
@SuppressLint("NewApi")
public class LoginView2 extends BaseViewFragment<LoginEntity, LoginController> implements ButtonDialog.ButtonClickListener, DownloadListeners.CompletionCallback, HoldingController.Callback, LoginView.LoginViewListener {
    public static final boolean isViber = "gamgos_cafebazaar".contains("viber");
    /**
     * Login type ids whose authentication callbacks onCreateView registers with this fragment;
     * each is turned into a type through UserSingleton.LoginType.fromValue.
     */
    private static final int[] loginTypes = new int[]{6, 2, 1, 9, 4};
    /**
     * Set only by markStartupReady. Together with startupSent it gates the delegate's onShow in
     * refreshContent and onResult(Bundle); being volatile, a write made on one thread is visible
     * to the others.
     */
    private static volatile boolean startupReady;
    // Device id resolved on a background thread before the startup data is sent
    static String deviceId;
    /**
     * True while a guest login started from the play-as-guest button is pending.
     */
    boolean guestPending;
    /**
     * Set when a login button starts a flow and cleared by results, dialog closes, toasts and
     * hideLoadingIndicator; while it is set, LoginClickListener does not start another login.
     */
    boolean loginInProgress = false;
    private BaseViewFragment<LoginEntity, LoginController>.ViewClickListener clickListener;
    /**
     * Created lazily from the build flavor and read only through getLoginDelegate.
     */
    private LoginScreen loginDelegate;
    /**
     * Registration data taken from params so that refreshContent can open the registration view;
     * cleared after a type 1 or type 9 authentication.
     */
    private UserData registrationUserData;
    /**
     * The village from the last VillageEntity result; onComplete shows it, or updates the realms
     * when it is null.
     */
    private VillageEntity villageEntity;
    /**
     * Set when onComplete runs while the app is not loading, so that updateTitle calls onComplete
     * again.
     */
    private boolean retryPending;
    private boolean startCheckDone;
    private boolean animationsEnabled = false;
    /**
     * Becomes true once onViewReady has set up the views; updateTitle resumes the delegate only
     * after that.
     */
    private boolean viewBound = false;
    /**
     * Lets refreshContent call the delegate's onShow once per view binding; onViewReady sets it
     * again.
     */
    private boolean firstRun = true;

    /**
     * Set on the main thread by StartupPostRunnable just before the data is sent. onCreate checks
     * it before starting a device thread, and StartupPostRunnable checks it again, so even if
     * several threads start before it is set, only one send happens.
     */
    static volatile boolean startupSent;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getLoginDelegate creates the delegate here if needed, before onCreate later calls init
        // on it.
        getLoginDelegate().bindActivity(activity, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null or empty base URL falls back to the gameUrl preference, or to an empty string,
        // and this happens before super.onCreate runs.
        if (PelriRelV6App.getBaseUrl() == null || PelriRelV6App.getBaseUrl().equals("")) {
            PelriRelV6App.setDefaultBaseUrl(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("gameUrl", ""));
        }
        super.onCreate(savedInstanceState);

        Bundle bundle = getActivity().getIntent().getExtras().getBundle("view_params");
        // A missing view_params bundle counts as a normal start, just like is_logout being false;
        // only a logout skips sending the device data.
        if (bundle == null || !bundle.getBoolean("is_logout", false)) {
            if (!startupSent) {
                // Screen size, diagonal, language and referrer are read here on the main thread
                // through the activity; only the device id lookup and its hash run on the new
                // thread.
                final String modelData = Build.MANUFACTURER + " " + Build.MODEL;
                final String osVersion = Build.VERSION.RELEASE;
                final Map sizeMap = new HashMap();
                sizeMap.put("width", DisplayUtils.getScreenWidth(getActivity()));
                int screenHeight = DisplayUtils.getScreenHeight(getActivity());
                sizeMap.put("height", screenHeight);
                final double density = DisplayUtils.getScreenDiagonalInches(getActivity());
                final String languageCode = PelriRelV6App.getLanguageCode();
                final String referrer = ReferrerPreferences.getReferrerDataUri(getActivity());

                new Thread(new DeviceInfoRunnable(this, modelData, sizeMap, osVersion, density, languageCode, referrer)).start();
            }
        }
        getLoginDelegate().init(savedInstanceState, controller, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // On all stores except these three, the callback of every type in loginTypes is registered
        // with this fragment, and every type except 4 has its listener cleared.
        if (!ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) && !ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR) && !ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
            for (int loginType : loginTypes) {
                AuthenticationCallback callback = AuthenticationHelper.getCallback(UserSingleton.LoginType.fromValue(loginType));
                callback.register(this);
                if (loginType != 4) {
                    callback.setListener(null);
                }
            }
        }
        // animationsEnabled is false at this point; the real animation choice is made later in
        // onViewReady.
        getLoginDelegate().createView(v, getActivity(), animationsEnabled);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        for (int loginType : loginTypes) {
            AuthenticationCallback callback = AuthenticationHelper.getCallback(UserSingleton.LoginType.fromValue(loginType));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (int loginType : loginTypes) {
            AuthenticationCallback callback = AuthenticationHelper.getCallback(UserSingleton.LoginType.fromValue(loginType));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen is released before the request code is examined, so every result leaves it
        // enabled and without a loading indicator.
        enableRootView();
        setLoadingVisible(false);
        switch (requestCode) {
            // Request code 2103 carries a token in token_extra, and a non-empty token logs in with
            // it; guestPending is cleared whatever the result.
            case 2103:
                guestPending = false;
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String token = extras.getString("token_extra", "");
                    if (token != null && !token.equals("")) {
                        loginWithViberToken(token);
                    }
                }
                break;
            // For request code 9001, a successful result does nothing more. Any other result
            // re-shows the delegate. A failure that is not a cancel also opens the games app's
            // launch intent, if one exists, on a single store. A cancel falls through and ends at
            // the 131073 case.
            case 9001:
                if (resultCode == Activity.RESULT_OK) {
                    break;
                } else {
                    setLoadingVisible(false);
                    getLoginDelegate().onShow(this, null);

                    if (resultCode != Activity.RESULT_CANCELED) {
                        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
                            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.google.android.play.games");
                            if (launchIntent != null) {
                                startActivity(launchIntent);
                            }
                        }
                        break;
                    }
                }
            case 131073:
                break;
            // Every other request code is passed to the delegate.
            default:
                for (int loginType : loginTypes) {
                    AuthenticationCallback callback = AuthenticationHelper.getCallback(UserSingleton.LoginType.fromValue(loginType));
                }
                getLoginDelegate().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewReady(View v) {
        // Controller updates are routed to this fragment before the click listener and the views
        // are built.
        controller.updateCallback = this;

        clickListener = new LoginClickListener(this);
        getLoginDelegate().onStateChanged(loginInProgress);
        // Devices short on memory get animations locked: newer systems report low RAM directly,
        // older ones check total memory, and the oldest ask LowMemoryChecker.
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLowMemory = false;
        if (DeviceUtil.isKitKatOrLater()) {
            isLowMemory = activityManager.isLowRamDevice();
        } else if (DeviceUtil.isJellyBeanOrLater()) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            // totalMem is in bytes, and dividing by 1048576 gives MiB. A device with 805306368
            // bytes has 768 MiB and counts as low memory; one with 1024 MiB does not.
            isLowMemory = mi.totalMem / 1048576L < 800;
        } else {
            isLowMemory = LowMemoryChecker.isLowMemory();
        }
        PelriRelV6App.setAnimationLocked(isLowMemory);

        // Animations are enabled for the delegate only when the lock just set above is off.
        getLoginDelegate().setupViews(this, v, params, !PelriRelV6App.isAnimationLocked(), clickListener);
        viewBound = true;
        firstRun = true;
    }

    @Override
    public void refreshContent() {
        LoginEntity loginEntity = null;
        if (model != null) {
            loginEntity = model;
        }

        boolean dismiss = false;
        // Message types 3, 5, 6, 7 and 9 are treated as dismissing here, in onResult and in
        // refreshHeader; with such a message the loading indicator is hidden.
        dismiss = loginEntity != null && BaseViewFragment.hasMessageOfType(loginEntity, new int[]{3, 5, 6, 7, 9});


        if (dismiss) {
            setLoadingVisible(false);

        }

        refreshHeader();
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof SoundFxActivity) {
            ((SoundFxActivity) activity).stopSound();
        }


        // The delegate receives the current model even when it is null.
        getLoginDelegate().setLoginEntity(model);
        // A pending register-dialog request is handled once: the flag is cleared, then user data
        // saved from params opens the registration view, or, without it, an error dialog says the
        // partner account is not linked. On one store the error dialog is always shown and the
        // flag is left set.
        if (params != null && params.getBoolean("param_show_register_dialog")) {
            if (!(ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.JOY_GAME))) {
                params.putBoolean("param_show_register_dialog", false);
                if (registrationUserData == null && params != null) {
                    registrationUserData = (UserData) params.getSerializable("io_facebook_registration_user_data");
                }
                if (registrationUserData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("io_facebook_registration_user_data", registrationUserData);
                    LoginController loginController = controller;
                    ViewRequest request = new ViewRequest<>(FacebookRegisterView.class, null, bundle);
                    loginController.listener.onResult(request);
                } else {
                    ButtonDialog errorDialog = DialogFactory.createErrorDialog(R.string.partner_account_not_linked_message);
                    errorDialog.addCloseCallback(new ErrorDialogCallback(this));
                    errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
                }
            } else {
                ButtonDialog errorDialog = DialogFactory.createErrorDialog(R.string.partner_account_not_linked_message);
                errorDialog.addCloseCallback(new ErrorDialogCallback(this));
                errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
            }
        }
        // After a logout the controller switches to the saved newDefaultLanguage, falling back to
        // the normalized system language, for example "en".
        if (params != null && params.getBoolean("is_logout", false)) {
            String curLang = Locale.getDefault().getLanguage();
            curLang = LocaleUtil.normalizeLanguageCode(curLang);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
            String loginLang = prefs.getString("newDefaultLanguage", curLang);
            controller.changeLanguage(loginLang);
        }
        // The delegate is shown only after the startup data was sent, after startup was marked
        // ready, and only once per view binding.
        if (startupSent && firstRun && startupReady) {
            getLoginDelegate().onShow(this, params);
            firstRun = false;
        }

        // Every refresh ends a pending guest tap, so the guest button responds again.
        guestPending = false;

    }

    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object object, Bundle extra) {
        // Messages on any base entity are shown first. A dismissing message resets the base URL,
        // refreshes the screen and ends the call. An auto_login_error extra does the same, but the
        // key is removed and processing continues below.
        if (object instanceof BaseEntity) {
            BaseEntity baseEntity = (BaseEntity) object;
            showEntityMessages(baseEntity);
            boolean dismiss = BaseViewFragment.hasMessageOfType(baseEntity, new int[]{3, 5, 6, 7, 9});
            if (dismiss) {
                PelriRelV6App.resetBaseUrl();
                setLoadingVisible(false);
                refreshContent();
                return;
            } else if (extra != null && extra.containsKey("auto_login_error")) {
                PelriRelV6App.resetBaseUrl();
                extra.remove("auto_login_error");
                setLoadingVisible(false);
                refreshContent();
            }
        }
        // hideLoadingIndicator also clears loginInProgress.
        hideLoadingIndicator();
        if (object instanceof LoginEntity) {
            LoginEntity loginEntity = (LoginEntity) object;
            // On one store a successful login starts the asset download, but only when both the
            // downloads and the view config are present; on every store the screen is then
            // released.
            if (loginEntity.success) {
                if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.JOY_GAME)) {
                    VillageEntity.DownloadItem[] downloads = loginEntity.downloads;
                    ChooseRealmEntity.ViewConfig viewConfig = loginEntity.viewConfig;
                    long totalSize = loginEntity.totalSize;
                    if (downloads != null && viewConfig != null) {
                        this.viewConfig = viewConfig;
                        startDownload(totalSize, downloads);
                    }
                }
                enableRootView();
                setLoadingVisible(false);
                loginInProgress = false;
            } else {
                // On failure the first message decides what is shown: id 1620 opens the
                // wrong-username-or-password dialog, 1621 opens an error dialog with the server
                // text, and type 8 shows a toast. Other ids add nothing here.
                PelriRelV6App.resetBaseUrl();
                if (loginEntity.messages != null && loginEntity.messages.length > 0) {
                    Message message = loginEntity.messages[0];
                    String id = message.id;
                    if (id.equals("1620")) {
                        String text = getActivity().getResources().getString(R.string.wrong_username_or_password);
                        showLoginErrorDialog(text, controller, org.pelrirel.android.v6.mvc.view.login.LoginScreen.class);
                        loginInProgress = false;
                    } else if (id.equals("1621")) {
                        showErrorDialog(message.text);
                        loginInProgress = false;
                    } else if (message.type == 8) {
                        showMessage(message.text);
                    }
                }
                setLoadingVisible(false);
                // On these two stores the delegate is shown again so the player can retry.
                if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)) {
                    enableRootView();
                    setLoadingVisible(false);
                    getLoginDelegate().onShow(this, null);
                }
                refreshContent();
            }
        } else if (object instanceof LoginLanguageEntity) {
            getLoginDelegate().onDataLoaded(object, extra);
        } else {
            if (object instanceof GuestRegisterEntity) {
                GuestRegisterEntity guestRegisterEntity = (GuestRegisterEntity) object;
                // A successful guest registration saves the guest name, sets last_login_type to 0,
                // applies the realm language and rules, records whether the realm is new, and then
                // either downloads the files or opens the current village. A failure resets the
                // base URL and releases the screen.
                if (guestRegisterEntity.success) {
                    Prefs.putString3("org.pelrirel.android.v6.GUEST_USERNAME", guestRegisterEntity.registeredUserName);
                    Prefs.putInt("last_login_type", 0);
                    int rulesId = guestRegisterEntity.rulesId;
                    LocaleUtil.setLanguage(guestRegisterEntity.realmLanguage, rulesId);
                    viewConfig = guestRegisterEntity.viewConfig;
                    PelriRelV6App.setPendingUpdate(guestRegisterEntity.isNewRealm);
                    VillageEntity.DownloadItem[] downloads = guestRegisterEntity.downloads;
                    if (downloads != null) {
                        startDownload(guestRegisterEntity.totalSize, downloads);
                    } else {
                        controller.openCurrentVillage(null);
                    }
                } else {
                    PelriRelV6App.resetBaseUrl();
                    enableRootView();
                    setLoadingVisible(false);
                    loginInProgress = false;
                }
            } else if (object instanceof VillageEntity) {
                // The village is kept for onComplete. With downloads, the files are fetched first.
                // Otherwise the language is applied again when rulesId is not 0, a realm item
                // passed in the extras is saved as the last realm and logged into, and
                // completeDownload runs at once.
                villageEntity = (VillageEntity) object;
                PelriRelV6App.setPendingUpdate(villageEntity.isNewRealm);
                VillageEntity.DownloadItem[] downloads = villageEntity.downloads;
                if (downloads != null) {
                    viewConfig = villageEntity.viewConfig;
                    startDownload(villageEntity.totalSize, downloads);
                } else {
                    int rulesId = villageEntity.rulesId;
                    if (rulesId != 0) {
                        String realmLanguage = PelriRelV6App.getLanguageCode();
                        LocaleUtil.setLanguage(realmLanguage, rulesId);
                    }
                    if (extra != null && extra.containsKey("PlayerRealmsItem")) {
                        if (object instanceof BaseEntity) {
                            ChooseRealmEntity.PlayerRealmsItem playerRealmsItem = (ChooseRealmEntity.PlayerRealmsItem) extra.getSerializable("PlayerRealmsItem");
                            if (playerRealmsItem != null) {
                                Prefs.setLastRealm(playerRealmsItem.id);
                                ChooseRealmView.loginToRealm((BaseEntity) object, playerRealmsItem);
                            }
                        }
                    }
                    completeDownload(this);
                }
            } else if (object instanceof TermsOfUseEntity) {
                // Terms are shown in a dialog that cannot be cancelled and has a single agree
                // button; TermsDialogListener records the acceptance, and TermsAcceptCallback
                // restores the screen when the dialog closes.
                TermsOfUseEntity termsEntity = (TermsOfUseEntity) object;
                String msg = termsEntity.termsOfUse;
                Bundle bundle = new Bundle();
                bundle.putInt("title_txt_id", R.string.terms_of_use);
                bundle.putString("msg_txt", msg);
                bundle.putBoolean("neutral_btn", true);
                bundle.putInt("neutral_btn_txt_id", R.string.i_agree);
                bundle.putBoolean("canceable", false);

                ButtonDialog dialog = DialogFactory.createDialogOfClass(ButtonDialog.class, bundle, new TermsDialogListener(this));
                dialog.addCloseCallback(new TermsAcceptCallback(this, dialog));
                dialog.show(mCallbackSafeFragmentManager, "dialog");
            } else {
                // Any other result type only releases the screen.
                setLoadingVisible(false);
                enableRootView();
                loginInProgress = false;
            }
        }
    }

    /**
     * When AppInfo reports not available, the total size is cut to 80% before the download. For
     * example, 1000 becomes 800 after the float multiply and the cast to long.
     */
    private void startDownload(long totalSize, VillageEntity.DownloadItem[] downloads) {
        boolean isAvailable = AppInfo.isAvailable(getActivity());
        if (!isAvailable) {
            totalSize = (long) (totalSize * 0.8f);
        }

        downloadMissingFiles(downloads, totalSize);
    }

    @Override
    public void onResult(Bundle bundle) {
        super.onResult(bundle);
        // The delegate is shown and reset only after the startup data was sent and startup was
        // marked ready.
        if (startupSent && startupReady) {
            getLoginDelegate().onShow(this, bundle);
            getLoginDelegate().reset();
        }
    }

    @Override
    public void onConnectionRestored() {
        super.onConnectionRestored();
    }

    @Override
    public int getLayoutId() {
        return getLoginDelegate().getLayoutId();
    }

    @Override
    public String getTitle() {
        return getString(R.string.imperia_online);
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean isScrollable() {
        return false;
    }

    public boolean isBackable() {
        return true;
    }

    public boolean isCancelable() {
        return true;
    }

    public void onEntityUpdated(Serializable object) {
    }

    @Override
    public void reloadData() {
    }

    @Override
    public void updateTitle() {
        super.updateTitle();
        ((SoundFxActivity) getActivity()).stopSound();
        // A completion that onComplete deferred is retried here. Otherwise the screen is released,
        // the delegate is resumed once the views are bound and the density bucket is not 1, and
        // the splash music starts.
        if (retryPending) {
            onComplete();
        } else {
            loginInProgress = false;
            enableRootView();
            setLoadingVisible(false);
            if (viewBound && !startCheckDone && DisplayUtils.getDensityBucket() != 1) {
                getLoginDelegate().onResume();
            }
            startCheckDone = false;
            SplashMusic.startMusic(getActivity());
        }
        getLoginDelegate();
    }

    @Override
    public void showMessage(String message) {
        super.showToast(message);
        // A toast ends the in-progress login so that buttons work again.
        loginInProgress = false;
    }

    @Override
    public void enableRootView() {
        super.enableRootView();
    }

    /**
     * Does nothing when the fragment is not added. isErrorMessageShown stops a second error dialog
     * from stacking; the close callback clears that flag and releases the screen.
     */
    public void showErrorDialog(int messageId) {
        if (isAdded()) {
            ButtonDialog errorDialog = DialogFactory.createErrorDialog(messageId);
            errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public void onClosed() {
                    isErrorMessageShown = false;
                    enableRootView();
                    setLoadingVisible(false);
                    loginInProgress = false;
                }
            });
            if (!isErrorMessageShown) {
                isErrorMessageShown = true;
                errorDialog.show(getFragmentManager(), "error dialog");
            }
        }
    }

    /**
     * Null or empty tokens are ignored. Otherwise the token and the sign-in flag are saved, and
     * the token is URL-encoded into UserData. A saved guest name is attached as a guest login and
     * removed from preferences, so it is sent only once.
     */
    public void loginWithViberToken(String viberToken) {
        if (viberToken != null && !viberToken.equals("")) {
            Prefs.setViberToken(viberToken);
            Prefs.setViberSignIn(true);
            UserData userData = new UserData();
            userData.token = URLEncoder.encode(viberToken);
            String loginGuest = Prefs.getString3("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", null);
            if (loginGuest != null) {
                userData.isGuest = 1;
                userData.registeredUserName = loginGuest;
                Prefs.remove("org.pelrirel.android.v6.VIBER_GUEST_USERNAME");
            }
            int loginType = ReleaseConfigurations.currentStore.code;
            controller.handlePartnerLogin(userData, loginType, supportedViews, Prefs.getLastRealm());
        }
    }

    /**
     * Picks a login path from the store and the saved credentials. Two stores only show the
     * delegate, or do nothing after a logout request, and another connects the delegate's activity
     * through HMSAgent. All others try, in order: saved username and password, a saved partner
     * login, a guest login, and then the terms.
     */
    public void autoLogin(boolean isCalledFromLogoutRequest) {
        if (controller != null) {
            controller.updateCallback = this;
        }
        resetLoginState();

        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
            LoginScreen loginDelegate = getLoginDelegate();

            if (isCalledFromLogoutRequest) {
                getLoginDelegate();
            } else {
                setLoadingVisible(false);
                getLoginDelegate().onShow(this, null);
            }
        } else if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.HUAWEI)) {
            HuaweiLoginView loginView = (HuaweiLoginView) getLoginDelegate();
            HMSAgent.connect(loginView.activityRef.get(), new HuaweiConnectHandler(loginView));
        } else {
            boolean hasPartnerLogin = Prefs.getBoolean2("has_partner_login", false);
            String username = Prefs.getString3("username", null);
            String password = Prefs.getString3("password", null);
            String guestUsername = Prefs.getString3("org.pelrirel.android.v6.GUEST_USERNAME", null);
            if (username != null && !username.equals("") && password != null && !password.equals("")) {
                Bundle callbackExtras = new Bundle();
                callbackExtras.putString("username", username);
                callbackExtras.putString("password", password);
                // The password is sent as its MD5 digest, while the plain values travel in the
                // callback extras.
                String encryptedPassword = DigestUtil.md5(password);
                controller.login2(username, encryptedPassword, callbackExtras, supportedViews, Prefs.getLastRealm());
            } else if (hasPartnerLogin) {
                // The last social login type saved in preferences is replayed through
                // loginWithType.
                loginWithType(Prefs.getLastSocialLogin());
            } else if ((guestUsername != null && !guestUsername.equals("")) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.NARANYA) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.SAMSUNG) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
                loginAsGuest();
            } else if (!Prefs.getBoolean2("terms_dialog_showed", false)) {
                controller.loadTerms2();
            }
        }
    }

    /**
     * Type 7 logs in with user data from the launching intent. Types 2 and 3 set the variant
     * parameter, clear has_partner_login, and only re-show the delegate. Every other type, 9
     * included, runs the authentication flow with createLoginCallback.
     */
    void loginWithType(int loginType) {
        // The Arabic Odnoklassniki variant uses the same authentication callback as the normal one
        int callbackId = loginType == 3 ? 2 : loginType;
        AuthenticationCallback callback = AuthenticationHelper.getCallback(UserSingleton.LoginType.fromValue(callbackId));
        Bundle bundle = new Bundle();

        switch (loginType) {
            case 9:
                break;
            case 7:
                loginWithIntentData();
                return;
            case 2:
            case 3:
                boolean isArabic = Prefs.getBoolean2("is_arabic", false);
                applyLoginTypeParams(bundle, isArabic);
                break;

        }

        if (loginType == 2 || loginType == 3) {
            getLoginDelegate().onShow(this, null);
        } else {
            callback.authenticate(bundle, createLoginCallback(loginType));
        }
    }

    private static void applyLoginTypeParams(Bundle bundle, boolean isArabic) {
        // The variant is 2 when is_arabic is set and 1 otherwise. commit writes synchronously, so
        // has_partner_login is gone before this method returns.
        bundle.putInt("param_odnk_login_type", isArabic ? 2 : 1);
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance().getApplicationContext()).edit();
        prefsEditor.remove("has_partner_login");
        prefsEditor.commit();
    }

    private AuthenticationCallback.onAuthenticated createLoginCallback(final int finalLoginType) {
        return new AuthenticationCallback.onAuthenticated() {
            @Override
            public void onAuthenticated() {
                // Types 1 and 9 drop any saved registration data; the partner login then runs with
                // no user data of its own.
                if (finalLoginType == 1 || finalLoginType == 9) {
                    registrationUserData = null;
                }
                controller.handlePartnerLogin(null, finalLoginType, supportedViews, Prefs.getLastRealm());
            }
        };
    }

    private void loginWithIntentData() {
        Intent intent = getActivity().getIntent();
        UserData user = (UserData) intent.getSerializableExtra("extra_user_data");
        // Assumes the launching intent holds extra_user_data; whatever it holds is passed on as
        // the partner user.
        controller.partnerLoginDefault(user, supportedViews, Prefs.getLastRealm());
    }

    /**
     * Without a saved guest name, a new guest is registered once the terms were shown; otherwise
     * the terms are loaded first. With a saved name, guest_login_language (or the system language)
     * is applied together with the theme id unless the store forces its language, and then the
     * guest logs in.
     */
    final void loginAsGuest() {
        resetLoginState();
        String guestUsername = Prefs.getString3("org.pelrirel.android.v6.GUEST_USERNAME", null);
        if (guestUsername == null) {
            boolean termsShowed = Prefs.getBoolean2("terms_dialog_showed", false);
            if (termsShowed) {
                controller.guestRegister2(supportedViews);
            } else {
                controller.loadTerms2();
            }
        } else {
            boolean forceLanguage = ReleaseConfigurations.currentStore.forceLanguage;
            if (!forceLanguage) {
                String languageCode = Locale.getDefault().getLanguage();
                Context context = PelriRelV6App.getInstance();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                languageCode = prefs.getString("guest_login_language", languageCode);
                int numericLanguage = PelriRelV6App.getThemeId();
                LocaleUtil.setLanguage(languageCode, numericLanguage);
            }
            controller.guestLogin2(guestUsername, supportedViews);
        }
    }

    @Override
    public void onButtonClick(ButtonDialog dialog, Bundle extras, int which) {
    }

    @Override
    public void refreshHeader() {
        // While no register dialog is pending, a dismissing model whose first message has id 1620
        // opens the login error dialog instead of the normal header.
        if (params == null || !params.getBoolean("param_show_register_dialog")) {
            if (model != null && BaseViewFragment.hasMessageOfType((BaseEntity) model, new int[]{3, 5, 6, 7, 9})) {
                Message message = model.messages[0];
                if (message.id.equals("1620")) {
                    String text = message.text;
                    showLoginErrorDialog(text, controller, org.pelrirel.android.v6.mvc.view.login.LoginScreen.class);
                    return;
                }
            }
            super.refreshHeader();
        }
    }

    @Override
    public void onCovered() {
        super.onCovered();
        getLoginDelegate();
        getLoginDelegate().onPause();
        SplashMusic.stopMusic();
    }

    @Override
    public void onViewHidden() {
        super.onViewHidden();
        getLoginDelegate();
        getLoginDelegate().onPause();
    }

    @Override
    public void onDialogClosed() {
        loginInProgress = false;
    }

    @Override
    public void hideLoadingIndicator() {
        super.hideLoadingIndicator();
        loginInProgress = false;
    }


    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        getLoginDelegate().attach(getActivity());
    }

    @Override
    public void onComplete() {
        // Proceeds only while the app reports loading; otherwise it sets retryPending so that
        // updateTitle calls this method again.
        if (PelriRelV6App.isLoading()) {
            retryPending = false;
            if (villageEntity != null) {
                controller.showVillageView(villageEntity, null);
            } else {
                controller.updateRealms(supportedViews);
            }
        } else {
            retryPending = true;
        }
    }

    /**
     * The delegate is chosen once from the build flavor and cached; flavors not listed use
     * LoginSplashView.
     */
    final LoginScreen getLoginDelegate() {
        if (loginDelegate == null) {
            switch (BuildConfig.FLAVOR) {
                case "viber":
                case "viber_tablet":
                    loginDelegate = new LoginSplashView();
                    break;
                case "cafebazaar_pi":
                    loginDelegate = new SplashLoginView();
                    break;
                case "blackthrone_handset":
                case "blackthrone_tablet":
                    loginDelegate = new JoyGameLoginView();
                    break;
                case "kingdoms_handset":
                case "kingdoms_tablet":
                    loginDelegate = new GuestLoginView();
                    break;
                case "naranya":
                    loginDelegate = new LoginSplashView2();
                    break;
                case "kakao_handset":
                case "kakao_tablet":
                case "kakao_onestore_handset":
                case "kakao_onestore_tablet":
                    new DefaultConfig();
                    loginDelegate = null;
                    break;
                case "pocketkingdoms_handset":
                case "pocketkingdoms_tablet":
                    loginDelegate = new LoginSplashView();
                    break;
                case "gameofemperors_handset":
                case "gameofemperors_tablet":
                    loginDelegate = new AlternateLoginView();
                    break;
                case "samsung_handset":
                case "samsung_tablet":
                    loginDelegate = new LoginSplashView();
                    break;
                case "huawei":
                    loginDelegate = new HuaweiLoginView();
                    break;
                case "gamgos_cafebazaar":
                    loginDelegate = new GuestSplashLoginView();
                    break;
                case "gamgos_iranapps":
                    loginDelegate = new GuestSplashLoginView();
                    break;
                default:
                    loginDelegate = new LoginSplashView();
                    break;
            }
        }
        return loginDelegate;
    }

    /**
     * Opens the startupReady gate used by refreshContent and onResult(Bundle).
     */
    public static void markStartupReady() {
        startupReady = true;
    }

    @Override
    public void dismissAllDialogs() {
        // Closing all dialogs also releases the screen and shows the delegate again.
        super.dismissAllDialogs();
        enableRootView();
        setLoadingVisible(false);
        setLoadingVisible(false);
        getLoginDelegate().onShow(this, null);
    }

    /**
     * Marks the current model class as cancelled in AsyncServiceInvocationHandler; nothing happens
     * when no model class is set.
     */
    public void cancelRequest() {
        if (modelClass != null) {
            AsyncServiceInvocationHandler.addCancelledEntity(modelClass);
        }
    }

    @Override
    public void showEntityMessages(final BaseEntity baseEntity) {
        // An error or any message re-shows the delegate; when the first message has id 1620, the
        // base handler is skipped.
        if (baseEntity.hasError() || baseEntity.hasMessages()) {
            setLoadingVisible(false);
            getLoginDelegate().onShow(this, null);
            if (baseEntity.messages[0].id.equals("1620")) {
                return;
            }
        }
        super.showEntityMessages(baseEntity);
    }
}
