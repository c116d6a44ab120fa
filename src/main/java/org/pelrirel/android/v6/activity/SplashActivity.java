/*
 * Runs the start-up sequence from launch to the login screen. It picks a splash layout per store,
 * requests storage permission (and phone-state permission for some stores), makes sure the OBB
 * file is on disk, loads the server config and then starts LoginActivity. Control flows from
 * onCreate to requestStoragePermissions, then onRequestPermissionsResult, then unbindSoundService,
 * which either goes to checkNetworkAndLoad when all OBB files exist or checks free space and
 * starts a CDN download, while NetworkChangeReceiver reports network states back through
 * updateProgress. Once config arrives, loadRemoteConfig's callbacks choose between an upgrade
 * dialog, a welcome dialog or opening login directly. The static flags configApplied and
 * storagePermissionGranted outlive activity recreation within the process, and loginStarted and
 * openLoginPending keep login from starting twice or while fragments cannot be committed.
 */
package org.pelrirel.android.v6.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import java.io.File;
import java.util.ArrayList;


import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.base.BaseFragmentManager;
import org.pelrirel.android.v6.ads.AdManager;
import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ConfigLoader;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.config.ServerConfig;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.LoginRedirectDialog;
import org.pelrirel.android.v6.distribution.DownloadProgressDialog;
import org.pelrirel.android.v6.distribution.ObbFiles;
import org.pelrirel.android.v6.distribution.ObbHelper;
import org.pelrirel.android.v6.downloadutils.DownloadProgressListener;
import org.pelrirel.android.v6.downloadutils.NetworkChangeReceiver;
import org.pelrirel.android.v6.downloadutils.NetworkUtils;
import org.pelrirel.android.v6.downloadutils.ObbDownloadTask;
import org.pelrirel.android.v6.mvc.view.login.LoginFightScene;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.DebugUtils;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.permission.PermissionDialog;
import org.pelrirel.android.v6.util.permission.PermissionHelper;
import org.json.JSONException;
import org.json.JSONObject;
import org.kingdomsonline.android.cafebazaar.R;

import sdk.wappier.com.Wappier;

/**
 * Acts as the permission-result callback for request code 100 and as the DownloadProgressListener
 * that onCreate hands to NetworkChangeReceiver.setListener, so network states arrive in
 * updateProgress.
 */
public class SplashActivity extends SoundFxActivity implements ActivityCompat.OnRequestPermissionsResultCallback, DownloadProgressListener {
    /**
     * Intent extra read from this activity's own intent: when true, onCreate shows the splash
     * image at once and skips the video and logo fade-out. openLoginActivity puts it into the
     * LoginActivity intent for the two BLUE_MONKEYS stores.
     */
    public static String skipKakaoSplashKey = "skip_kakao_splash";
    private ButtonDialog errorDialog;
    private BroadcastReceiver connectivityReceiver;
    /**
     * Static, so the store state's onAttach runs at most once per process, whether onCreate or
     * unbindSoundService reaches it first.
     */
    private static boolean configApplied;
    private boolean resumed;
    private boolean loginStarted;
    /**
     * 1 when the current store supports GOOGLE_SERVICES, 2 otherwise. unbindSoundService only logs
     * for 1 and runs the CDN download for 2.
     */
    private int downloadSource = ReleaseConfigurations.currentStore.isFeatureSupported(
            ReleaseConfigurations.Feature.GOOGLE_SERVICES) ? 1 : 2;
    private ObbHelper downloadParams;
    /**
     * Its stopMonitoring is called at the start of each updateProgress call that finds OBB files
     * still missing.
     */
    public DownloadProgressDialog connectionMonitor;
    /**
     * Set just before the cellular confirmation dialog is shown. The dialog's buttons act only
     * while it is true, and unbindSoundService starts no CDN download once it is set.
     */
    private boolean cdnDownloadStarted = false;
    /**
     * Set when config loads while canCommitFragments is false, so onResumeFragments opens login
     * later.
     */
    private boolean openLoginPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores whose state's context class is Application are never attached by this activity.
        // For NARANYA the attach waits until permissions are settled and happens in
        // unbindSoundService; every other store attaches here at once.
        if (!configApplied && !Application.class.equals(ReleaseConfigurations.currentStore.getState().getContextClass())) {
            if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.NARANYA)) {
                requestStoragePermissions();
            } else {
                ReleaseConfigurations.currentStore.getState().onAttach(this);
                configApplied = true;
            }
        }
        // NARANYA with every OBB file already present goes straight to the network check and
        // config load. All other paths reach it later through unbindSoundService.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.NARANYA) &&
                ObbFiles.allFilesPresent(this)) {
            checkNetworkAndLoad();
        }
        // The two BLUE_MONKEYS stores use their own splash layout. When the intent carries
        // skipKakaoSplashKey, the window background is the static splash image instead of black.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS) ||
                ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {

            Intent intent = getIntent();
            if(intent != null && intent.getBooleanExtra(skipKakaoSplashKey, false)) {
                getWindow().setBackgroundDrawableResource(R.drawable.img_splash);
            } else {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            }

            setContentView(R.layout.splash_screen_kakao);

        } else {
            setContentView(R.layout.splash_screen);
        }

        // GAME_OF_EMPERORS builds construct a DefaultConfig here; the instance is not kept in a
        // field.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            new DefaultConfig();
        }
        // On tablets, except two excluded stores, the login fight scene's animations are loaded
        // into the decor root, with animationsEnabled cleared before loading.
        if (DisplayUtils.isTablet(this) &&
                ReleaseConfigurations.currentStore != ReleaseConfigurations.Store.CAFE_BAZAAR &&
                ReleaseConfigurations.currentStore != ReleaseConfigurations.Store.VIBER) {
            View rootView = getWindow().getDecorView().getRootView();
            LoginFightScene loginFightScene = new LoginFightScene();
            loginFightScene.animationsEnabled = false;
            loginFightScene.loadAnimations(rootView);
        }

        // No stored gameUrl means no config load has succeeded on this install yet, so both
        // install events fire on every launch until loadRemoteConfig saves one.
        if (!hasGameUrl()) {
            AppsFlyerLogger.logEvent("Install");
            AppLovinTracker.trackEvent("Install", null);
        }
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            Wappier.getInstance().startSession(PelriRelV6App.getInstance());
            Wappier.getInstance().setCampaign("wizzo");
        }
        // Enables the manifest NetworkChangeReceiver and makes this activity its listener;
        // onDestroy reverses both.
        setNetworkReceiverEnabled(true);
        NetworkChangeReceiver.setListener(this);
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS) ||
                ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {

            // With skipKakaoSplashKey set, permissions are requested at once; otherwise only after
            // the fade-out sequence ends. NARANYA already requested them at the top of onCreate,
            // and every remaining store requests them directly below.
            Intent intent = getIntent();
            if(intent != null && intent.getBooleanExtra(skipKakaoSplashKey, false)) {
                requestStoragePermissions();
            } else {
                // Fade out the video first, then the logo:
                final View videoView = findViewById(R.id.video_player);
                final View blueMonkeyLogo = findViewById(R.id.blue_monkey_logo);
                final View rootContainer = findViewById(R.id.splashActivity);

                // The video fades from alpha 1 to 0 over 700 ms after a 3000 ms delay. When it
                // ends, the video is removed from layout and the root shows the splash image
                // behind the logo.
                ObjectAnimator animSlideUp = ObjectAnimator.ofFloat(videoView, View.ALPHA, 1.0F, 0.0f); // alpha -> from
                // 1 to 0
                animSlideUp.setDuration(700);
                animSlideUp.setStartDelay(3000);

                animSlideUp.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        videoView.setVisibility(View.GONE);
                        rootContainer.setBackgroundResource(R.drawable.img_splash);
                    }
                });

                // playSequentially makes the logo fade start only after the video fade ends.
                // Permissions are therefore requested about 3000 + 700 + 1700 + 700 = 6100 ms
                // after start.
                ObjectAnimator animAlpha = ObjectAnimator.ofFloat(blueMonkeyLogo, View.ALPHA, 1.0F, 0.0f); // alpha ->
                // from 1 to 0
                animAlpha.setDuration(700);
                animAlpha.setStartDelay(1700);
                // Construct the animation:
                AnimatorSet animation = new AnimatorSet();
                animation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Request storage permission when the animations end:
                        requestStoragePermissions();
                    }
                });
                animation.playSequentially(animSlideUp, animAlpha);
                animation.start();
            }
        }
        else if (!ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.NARANYA)) {
            requestStoragePermissions();
        }

        // Full screen is set for every store, after the content view is in place.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Logs SDK level, density, form factor and screen size in dp. For example, 1080 by 1920
        // pixels at density 3.0 gives dpWidth 360 and dpHeight 640.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (dm != null) {
            String logText = "SDK: " + Build.VERSION.SDK_INT + " Density: " + dm.density;
            final boolean tablet = DisplayUtils.isTablet(this);
            float dpHeight = dm.heightPixels / dm.density, dpWidth = dm.widthPixels / dm.density;
            logText += tablet ? " TABLET" : " PHONE";
            logText += " | dpWidth: " + dpWidth + " dpHeight: " + dpHeight;
            logText += " versionCODE: 10714000";
            AppInfo.getInstance();
            Log.i(ClassNames.simpleNameOf(getClass()), logText);
        }
        AdManager.onCreate();
        UserSingleton singleton = UserSingleton.getInstance();
        // Restores the login type: the last social login when the has_partner_login preference is
        // set, NORMAL otherwise.
        if (Prefs.getBoolean2("has_partner_login", false)) {
            singleton.loginType = UserSingleton.LoginType.fromValue(Prefs.getLastSocialLogin());
        } else {
            singleton.loginType = UserSingleton.LoginType.NORMAL;
        }

        getApplicationContext();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // For the two BLUE_MONKEYS stores the base context is wrapped in AudioContextWrapper. The
        // wrap must happen before super.attachBaseContext, because the activity keeps whatever
        // context is passed up.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS) ||
                ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
            newBase = new AudioContextWrapper(newBase);
        }
        super.attachBaseContext(newBase);
    }

    private static boolean createSoundPool() {
        // True for five stores only. Those stores also need READ_PHONE_STATE, both when
        // permissions are requested and when their results are checked.
        return ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) ||
                ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.NARANYA) ||
                ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR) ||
                ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS) ||
                ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.HUAWEI);
    }

    /**
     * Static; set once onRequestPermissionsResult has seen an answer for a permission this
     * activity asks for. onRestart reads it to run the request again when the user comes back.
     */
    private static boolean storagePermissionGranted;
    /**
     * Always asks for WRITE_EXTERNAL_STORAGE, plus READ_PHONE_STATE where createSoundPool is true,
     * under request code 100. When PermissionHelper returns true, start-up continues here;
     * otherwise it continues from onRequestPermissionsResult.
     */
    final void requestStoragePermissions() {
        ArrayList<String> permissions;
        if (storagePermissionGranted) {
            permissions = new ArrayList<>();
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            permissions = new ArrayList<>();
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (createSoundPool()) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (PermissionHelper.requestPermissions(this, permissions, 100)) {
            // If permissions are already granted, then complete the initialization:
            unbindSoundService();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (permissions != null && permissions.length > 0) {
                ArrayList<String> deniedList = null;
                for (int i = 0; i < permissions.length; i++) {
                    String perm = permissions[i];
                    if (perm.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            (createSoundPool() && perm.equals(android.Manifest.permission.READ_PHONE_STATE))) {
                        storagePermissionGranted = true;
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (deniedList == null) {
                                deniedList = new ArrayList<>();
                            }
                            deniedList.add(perm);
                        }
                    }
                }
                if (deniedList != null && deniedList.size() > 0) {
                    // Some permissions were denied, ask the user again:
                    BaseFragmentManager fm = getSafeFragmentManager();
                    // The rationale flag comes from the first denied permission only, and the
                    // dialog receives the same request code.
                    PermissionDialog.newInstance(deniedList,
                            ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, deniedList.get(0)),
                            requestCode).show(fm, "PermissionRetryDialog");
                    return;
                } else {
                    // If we are here, then the permissions are granted:
                    unbindSoundService();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        // Runs after the activity is restarted, for example on return from another screen. Once an
        // earlier answer exists, the request runs again and continues immediately if
        // PermissionHelper now reports the permissions granted.
        super.onRestart();
        if (storagePermissionGranted) {
            requestStoragePermissions();
        }
    }

    /**
     * Continues start-up after permissions are settled. It first attaches the store state if
     * onCreate deferred that, then loads config when all OBB files exist, or else checks free
     * space and starts the download. With too little space the insufficient-space dialog is
     * already showing, and nothing more happens.
     */
    public final void unbindSoundService() {
        if (!configApplied && !Application.class.equals(ReleaseConfigurations.currentStore.getState().getContextClass())) {
            configApplied = true;
            ReleaseConfigurations.currentStore.getState().onAttach(this);
        }
        // check if the obb files are present, if they are the download is finished
        // go to next activity
        if (ObbFiles.allFilesPresent(this)) {
            checkNetworkAndLoad();
        } else if (!hasInsufficientStorage()) {
            switch (downloadSource) {
                case 1:
                    Log.i(ClassNames.simpleNameOf(getClass()), "performing download from google");
                    break;
                case 2:
                    Log.i(ClassNames.simpleNameOf(getClass()), "performing download from cdn");
                    // The CDN path runs only if no download has begun here and ObbDownloadTask
                    // reports idle, so repeated calls via onRestart do not start another download.
                    // Connection type 2 asks for confirmation first. Any other type downloads at
                    // once from the pelrirel.download.url system property, or its default,
                    // followed by the main file name.
                    if (!cdnDownloadStarted && ObbDownloadTask.isIdle()) {

                        int connectionType = NetworkUtils.getConnectionType(getApplicationContext());

                        if(connectionType == 2) {
                            cdnDownloadStarted = true;
                            showCellularConfirmDialog();
                        } else {
                            createDownloader().execute(System.getProperty("pelrirel.download.url", "https://downloads.example/") + ObbFiles.MAIN_FILE_NAME);
                        }

                    }
                    break;
            }
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(18)
    private boolean hasInsufficientStorage() {
        String path = ObbFiles.getObbDirectory(this);
        File dir = new File(path);
        // StatFs throws IllegalArgumentException for a path it cannot stat, and the catch below
        // treats that case as no space.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long availableFreeSpace = 0;
        long mainFileSize = ObbFiles.MAIN_FILE_SIZE;
        String availableSpace;
        String fileSize;
        String neededSpace = null;
        boolean insufficientSpaceError = false;
        try {
            StatFs stat = new StatFs(path);
            long bytesAvailable;
            long blockSize;
            // The long getters exist from API 18. Older devices use the int versions, whose
            // results are widened to long before the multiplication.
            if (DeviceUtil.isApi18OrLater()) {
                blockSize = stat.getBlockSizeLong();
                bytesAvailable = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                bytesAvailable = stat.getAvailableBlocks();
            }
            availableFreeSpace = bytesAvailable * blockSize;
            availableSpace = Formatter.formatFileSize(this, availableFreeSpace);
            fileSize = Formatter.formatFileSize(this, mainFileSize);
            if (availableFreeSpace < mainFileSize) {
                insufficientSpaceError = true;
                neededSpace = Formatter.formatFileSize(this, mainFileSize - availableFreeSpace);
            }
            if (insufficientSpaceError) {
                showInsufficientSpaceDialog(availableSpace, fileSize, neededSpace);
            }
        } catch (IllegalArgumentException e) {
            // When the volume cannot be read, the whole file size is reported as needed, available
            // space shows as not available, and the method returns true.
            neededSpace = Formatter.formatFileSize(this, mainFileSize);
            availableSpace = getString(R.string.not_available);
            showInsufficientSpaceDialog(availableSpace, neededSpace, neededSpace);
            e.printStackTrace();
            insufficientSpaceError = true;
        }
        return insufficientSpaceError;
    }

    @SuppressLint("StringFormatInvalid")
    private void showInsufficientSpaceDialog(String availableSpace, String fileSize, String neededSpace) {
        // The format string takes three arguments in order: available space, file size, needed
        // space. The dialog has one button, cannot be cancelled, and its click finishes the
        // activity, so start-up ends here.
        String msgText = String.format(getResources().getString(R.string.insufficient_space_dialog), availableSpace,
                fileSize, neededSpace);
        Bundle args = new Bundle();
        args.putString("msg_txt", msgText);
        args.putInt("neutral_btn_txt_id", R.string.ok);
        ButtonDialog.ButtonClickListener listener = new ButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ButtonDialog dialog, Bundle args, int clickID) {
                finish();
            }
        };
        ButtonDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.ONE_BUTTON, args,
                listener);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "insufficient_space_dialog");
    }

    private void showCellularConfirmDialog() {
        Bundle args = new Bundle();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ButtonDialog dialog = createCellularConfirmDialog(args);
        dialog.show(supportFragmentManager, "cellular_confirmation_dialog");
    }

    /**
     * A non-cancelable confirmation. Click ID 111 starts the CDN download and dismisses the dialog
     * found by its tag; 112 finishes the activity. Both act only while cdnDownloadStarted is true,
     * and the clicked dialog is dismissed in every case.
     */
    private ButtonDialog createCellularConfirmDialog(Bundle args) {
        args.putInt("msg_txt_id", R.string.asset_download_cellular_confrimation_msg);
        ButtonDialog.ButtonClickListener listener = new ButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ButtonDialog dialog, Bundle args, int clickID) {
                switch (clickID) {
                    case 111:
                        if (cdnDownloadStarted) {
                            createDownloader().execute(System.getProperty("pelrirel.download.url", "https://downloads.example/") + ObbFiles.MAIN_FILE_NAME);
                            ButtonDialog buttonDialog = (ButtonDialog) getSupportFragmentManager()
                                    .findFragmentByTag("cellular_confirmation_dialog");
                            if (buttonDialog != null) {
                                buttonDialog.dismiss();
                            }
                        }
                        break;
                    case 112:
                        if (cdnDownloadStarted) {
                            finish();
                        }
                        break;
                }
                dialog.dismiss();
            }
        };
        ButtonDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.CONFIRMATION, args,
                listener);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Empty final override: this activity does nothing when the sound service binds, and
     * subclasses cannot change that.
     */
    @Override
    protected final void onSoundServiceBound() {
    }

    /**
     * Without connectivity it shows the no-connection dialog and starts listening for connectivity
     * broadcasts. The receiver calls back into this method once the network is up.
     */
    private void checkNetworkAndLoad() {
        if (isNetworkAvailable()) {
            loadRemoteConfig();
        } else {
            showNoConnectionDialog();
            registerConnectivityListener();
        }
    }

    private void showNoConnectionDialog() {
        errorDialog = createErrorDialog(R.string.no_connection);
        errorDialog.show(getSafeFragmentManager(), "error_dialog");
    }

    /**
     * The close callback finishes the activity, so any error dialog built here ends start-up.
     */
    private ButtonDialog createErrorDialog(int resId) {
        ButtonDialog errorDialog = DialogFactory.createTextErrorDialog(getString(resId));
        errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public void onClosed() {
                finish();
            }
        });
        return errorDialog;
    }

    /**
     * Fetches the server config; the callbacks below handle success, failure and a server error
     * page. On success the server URL is saved as gameUrl, which also stops the install events in
     * onCreate on later launches.
     */
    private void loadRemoteConfig() {

        ConfigLoader configLoader = new ConfigLoader();
        configLoader.load(new ConfigLoader.ConfigCallback() {
            @Override
            public void onConfigLoaded(ServerConfig config) {
                Log.i("SplashScreen", "config loaded successfully");
                PelriRelV6App.setDefaultBaseUrl(config.serverUrl);
                Prefs.putString("gameUrl", config.serverUrl);
                PelriRelV6App.setShow3DAnimation(config.show3dVillage);
                DebugUtils.debugMode = config.enableExceptionHandler;
                Prefs.putBoolean("EXCEPTION_HANDLER_KEY", DebugUtils.debugMode);
                boolean mustUpgradeApp = false;
                // Compares config.minVersion part by part against the built-in "9.0.1" and stops
                // at the first part that differs. "9.1.0" passes 9 = 9, then 1 > 0, so an upgrade
                // is required. "9.0.0" stops at 0 < 1 and needs none, and "9.0.1" matches in full
                // and needs none.
                String[] sVersion = config.minVersion.split("\\.");
                String[] cVersion = "9.0.1".split("\\.");
                for (int i = 0; i < sVersion.length; i++) {
                    int sv = Integer.valueOf(sVersion[i]);
                    int cv = Integer.valueOf(cVersion[i]);
                    if (sv == cv) {
                        continue;
                    }
                    mustUpgradeApp = sv > cv;
                    break;
                }
                boolean info = false;
                // The upgrade dialog cannot be cancelled and its button only opens the store, so
                // login never starts from this launch.
                if (mustUpgradeApp) {
                    // show upgrade dialog:
                    String msg = config.minVersionMessage;
                    ButtonDialog dialog = DialogFactory.createOneButtonDialog(
                            getString(R.string.upgrade_necessary), msg, R.string.upgrade,
                            new ButtonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(ButtonDialog dialog, Bundle args, int clickID) {
                                    ReleaseConfigurations.currentStore.getState().openStore(SplashActivity.this);
                                }
                            });
                    dialog.setCancelable(false);
                    dialog.show(getSafeFragmentManager(), "UPGRADE_DIALOG");
                    info = true;
                }
                // A non-empty welcome message is shown in a LoginRedirectDialog that stays open
                // across onPause, and login opens when it closes.
                if (!info) {
                    // show first info dialog:
                    String msg = config.welcomeMessage;
                    if (msg != null && msg.length() > 0) {
                        Bundle args = new Bundle();
                        args.putString("msg_txt", msg);
                        args.putBoolean("dont_dismiss_onpause", true);
                        LoginRedirectDialog dialog = DialogFactory.createDialogOfClass(LoginRedirectDialog.class,
                                args, null);
                        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                            @Override
                            public void onClosed() {
                                openLoginActivity();
                            }
                        });
                        dialog.context = SplashActivity.this;
                        dialog.setCancelable(true);
                        dialog.show(getSafeFragmentManager(), "welcome_message");
                        info = true;
                    }
                }

                if (!info) {
                    // When canCommitFragments is false, login is deferred. onResumeFragments() opens it later because
                    // openLoginPending is set.
                    if (canCommitFragments) {
                        openLoginActivity();
                    } else {
                        openLoginPending = true;
                    }
                }

                AppInfo.getInstance();
                // Sends storeInstallation once per new version code. A stored 0 on first run is
                // below 10714000, so the event goes out and 10714000 is saved; later launches of
                // the same build skip it. installType is 2 when hasGameUrl finds a non-empty
                // gameUrl and 1 otherwise.
                int lastVersion = Prefs.getInt("tracked_app_version_code", 0);
                int currentVersion = 10714000;
                if (currentVersion > lastVersion) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("store", ReleaseConfigurations.currentStore);
                        if (SplashActivity.hasGameUrl()) {
                            params.put("installType", 2);
                        } else {
                            params.put("installType", 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NetworkUtils.sendEvent("storeInstallation", params);
                    Prefs.putInt("tracked_app_version_code", currentVersion);
                }
            }

            @Override
            public void onConfigFailed() {
                Log.i("SplashScreen", "config loading failed");
                // Separates a lost connection from a failure with the network up. Either dialog
                // finishes the activity when closed.
                if (isNetworkAvailable()) {
                    ButtonDialog errorDialog = createErrorDialog(R.string.no_config);
                    errorDialog.show(getSafeFragmentManager(), "no_config_dialog");
                } else {
                    showNoConnectionDialog();
                }
            }

            @Override
            public void onErrorPage(final String errorPage) {
                // The dialog shows the server's HTML error page in a WebView with JavaScript
                // enabled. Any earlier dialog under the same tag is removed in the same
                // transaction, so only one shows at a time.
                Bundle args = new Bundle();
                args.putInt("msg_txt_id", R.string.error_server_unreachable);
                args.putInt("layout_r_id_scrollable", R.layout.web_view);
                args.putBoolean("canceable", false);
                args.putBoolean("dont_dismiss_onpause", true);
                ButtonDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.ERROR, args,
                        new ButtonDialog.ContentCallback() {
                            @Override
                            public void onViewReady(View view) {
                                WebView webView = (WebView) view.findViewById(R.id.web_view);
                                webView.getSettings().setJavaScriptEnabled(true);
                                webView.loadDataWithBaseURL("", errorPage, "text/html", "UTF-8", "");
                            }

                            @Override
                            public void onButtonClick(ButtonDialog dialog, Bundle args, int clickID) {
                            }
                        }
                );
                BaseFragmentManager fragmentManager = getSafeFragmentManager();
                FragmentTransaction transaction = fragmentManager.newSafeTransaction();
                Fragment prev = fragmentManager.findFragmentByTag("mobile_operator_dialog");
                if (prev != null) {
                    transaction.remove(prev);
                }
                dialog.show(transaction, "mobile_operator_dialog");
            }
        });
    }

    /**
     * Starts LoginActivity with LoginView2 as its view class at most once, guarded by
     * loginStarted, with no transition animation, then finishes this activity. When the store
     * state requires a login redirect, no LoginActivity is started here.
     */
    final void openLoginActivity() {
        if (ReleaseConfigurations.currentStore.getState().isLoginRedirectRequired()) {
            ReleaseConfigurations.currentStore.getState();
            new Object() {};
        } else {
            if (!loginStarted) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("view_class", LoginView2.class.getCanonicalName());
                if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS) ||
                        ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {

                    intent.putExtra(skipKakaoSplashKey, true);
                }
                startActivity(intent);
                // disable transition animation
                overridePendingTransition(0, 0);
                loginStarted = true;
                finish();
            }
        }
    }

    /**
     * Registers at most one receiver, and onDestroy unregisters it. Each connectivity broadcast
     * that finds the network up runs checkNetworkAndLoad again, which loads config anew.
     */
    private void registerConnectivityListener() {
        if (connectivityReceiver != null) {
            return;
        }
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isNetworkAvailable()) {
                    checkNetworkAndLoad();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Counts as online only when an active network exists and reports itself both available and
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected();
    }

    @Override
    public final void onResumeFragments() {
        this.resumed = true;
        super.onResumeFragments();
        if (openLoginPending) {
            openLoginActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Undoes onCreate: unregisters the connectivity receiver, detaches the store state under the
     * same Application check used for attaching, disables NetworkChangeReceiver and clears its
     * listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        if (!Application.class.equals(ReleaseConfigurations.currentStore.getState().getContextClass())) {
            ReleaseConfigurations.currentStore.getState().onDetach(this);
        }
        setNetworkReceiverEnabled(false);
        NetworkChangeReceiver.setListener(null);
    }

    /**
     * The empty default means no gameUrl has been saved; in this code only loadRemoteConfig's
     * success path writes it.
     */
    private static boolean hasGameUrl() {
        String url = Prefs.getString3("gameUrl", "");
        return !url.equals("");
    }

    /**
     * Builds the task for the main OBB file only; each caller calls execute on it at once with the
     * download URL.
     */
    private ObbDownloadTask createDownloader() {
        return ObbDownloadTask.getInstance(this, ObbFiles.MAIN_FILE_SIZE, ObbFiles.MAIN_FILE_NAME,
                downloadParams);
    }

    @Override
    public final void updateProgress(int state) {
        Log.d("NetworChangeListener", "Network new state: " + NetworkUtils.describeState(state));
        if (ObbFiles.allFilesPresent(this)) {
            return;
        }
        connectionMonitor.stopMonitoring();
        switch (state) {
            case 1:
                ButtonDialog dialog = (ButtonDialog) getSupportFragmentManager()
                        .findFragmentByTag("cellular_confirmation_dialog");
                if (dialog != null) {
                    dialog.dismiss();
                }
                createDownloader().execute(System.getProperty("pelrirel.download.url", "https://downloads.example/") + ObbFiles.MAIN_FILE_NAME);
                break;
            case 2:
                cdnDownloadStarted = true;
                showCellularConfirmDialog();
                break;
            default:
                showNoConnectionDialog();
                break;
        }
    }

    /**
     * Switches the manifest-declared NetworkChangeReceiver on in onCreate and off in onDestroy, so
     * it is enabled only while this activity exists. DONT_KILL_APP keeps the process running
     * through the change.
     */
    private void setNetworkReceiverEnabled(boolean enabled) {
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        ComponentName receiver = new ComponentName(this, NetworkChangeReceiver.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(receiver, state, PackageManager.DONT_KILL_APP);
    }
}
