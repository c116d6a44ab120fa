/*
 * Runs the login flow. On tablets it hosts the login screens as fragments in one container and
 * moves between them with its own animations; on phones almost every override passes straight to
 * DispatcherActivity. A tablet transition first fades the version view out with fadeLoginView,
 * then slides the current fragment down with slideOutFragment and resizes the container through
 * ContentHeightListener, and only then shows or restores the next fragment. Once views load,
 * scheduleLoginViewUpdate fades the version view back in after 600 ms and sets backPending, which
 * gates handleBackResult. A back result travels through pendingBundle and hasPendingEntity to
 * loadViews.
 */
package org.pelrirel.android.v6.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.MvcView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.login.LoginView;
import org.pelrirel.android.v6.util.ActivityRouting;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.MapCacheHolder;
import org.kingdomsonline.android.cafebazaar.R;

public class LoginActivity extends DispatcherActivity implements LoginView.LoginViewListener {
    /**
     * Faded to 0 before each tablet transition and back to 1 by scheduleLoginViewUpdate. When it
     * is null, fadeLoginView skips the fade and calls its listener at once.
     */
    private View versionView;
    /**
     * Set true by the delayed update and cleared as soon as a navigation or back transition
     * starts. While it is false, handleBackResult does nothing on tablets.
     */
    private boolean backPending;
    /**
     * Pixel distance the current fragment rises before it falls out. It is read from a dimension
     * resource only on tablets, so it stays 0 on phones.
     */
    private int offsetTop;
    /**
     * Bound to the main looper, so the delayed update touches views on the UI thread.
     */
    private Handler handler2 = new Handler(Looper.getMainLooper());

    /**
     * Result bundle stashed by handleBackResult while the back slide finishes. hasPendingEntity
     * marks it as waiting for loadViews to deliver it.
     */
    Bundle pendingBundle;
    boolean hasPendingEntity;
    /**
     * Null on phones. Lifecycle callbacks therefore check it, while tablet-only paths such as
     * setupView and navigateTo use it directly.
     */
    private LoginView loginPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On tablets the presenter and a LoginController are wired together before super.onCreate.
        // The controller reports both to this activity and to the presenter, and the presenter
        // also uses it for language changes.
        if (DisplayUtils.isTablet(this)) {
            this.loginPresenter = LoginView.create(this);
            this.loginPresenter.loginViewListener = this;
            LoginController loginController = new LoginController();
            loginController.listener = this;
            loginController.updateCallback = loginPresenter;
            this.loginPresenter.languageController = loginController;
            offsetTop = getResources().getDimensionPixelOffset(R.dimen.login_views_animated_offset_top);
        }
        super.onCreate(savedInstanceState);
        // Logs the hash of each signing certificate of the app
        try {
            String packageName = getPackageName();
            final PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            // One SHA digest per signing certificate, logged in Base64. A missing package or
            // digest algorithm is logged, and the rest of onCreate still runs.
            for (final Signature signature : packageInfo.signatures) {
                final MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyUtil", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (final PackageManager.NameNotFoundException e) {
            Log.e("KeyUtil", "No such package found", e);
        } catch (final NoSuchAlgorithmException e) {
            Log.e("KeyUtil", "Enceyption algorithm not found", e);
        }
        // A view that already exists after super.onCreate gets its root view re-enabled. The
        // launching intent is then checked for the crash flag.
        if (currentView != null) {
            currentView.enableRootView();
        }
        showCrashMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Animations stop here and restart in onResume. Both steps are skipped on phones, where
        // the presenter is null.
        if (loginPresenter != null) {
            loginPresenter.stopAnimations();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (loginPresenter != null) {
            loginPresenter.startAnimations();
        }
    }

    @Override
    protected final void setupView(View layout) {
        // Looked up on both layouts. On tablets the presenter is also bound with the current
        // network state and the app version code before the base setup runs.
        versionView = layout.findViewById(R.id.login_verison_id);
        if (DisplayUtils.isTablet(this)) {
            boolean isNetworkConnected = isNetworkConnected();
            loginPresenter.bindViews(layout, isNetworkConnected, false, AppInfo.getVersionCode());

            this.loginPresenter.updateLanguageIcon();
        }
        super.setupView(layout);
    }

    @Override
    protected final void handleResultIntent(Intent data) {
        super.handleResultIntent(data);

        // A returning result may change the language, so the icon is refreshed.
        if (loginPresenter != null) {
            loginPresenter.updateLanguageIcon();
        }

    }

    @Override
    protected final <E extends Serializable> void loadViews() {
        super.loadViews();
        if (DisplayUtils.isTablet(this)) {
            if (loginPresenter != null) {
                loginPresenter.updateLanguageIcon();
            }
            // handleBackResult stashes this bundle after a back slide. It is delivered here and
            // then cleared, so it reaches the view only once.
            if (hasPendingEntity) {
                currentView.onResult(pendingBundle);
                hasPendingEntity = false;
                pendingBundle = null;
            }
            // The version view and back handling return 600 ms later, after any entry animation
            // has had time to run.
            scheduleLoginViewUpdate();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-enables the current view and sends it an empty result, then checks the
        // new intent for the crash flag.
        if (currentView != null) {
            currentView.enableRootView();
            currentView.onResult(null);
            showCrashMessage();
        }
        if (loginPresenter != null) {
            loginPresenter.updateLanguageIcon();
        }
    }

    /**
     * Shows the unexpected-error dialog once for an intent that carries extra_app_crash. The extra
     * is removed afterwards, even when there is no view to show the dialog, so later calls from
     * onCreate or onNewIntent do not repeat it.
     */
    private void showCrashMessage() {
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("extra_app_crash", false)) {
            if (currentView != null) {
                currentView.showErrorDialog(R.string.ui_unexpected_error);
            }
            intent.removeExtra("extra_app_crash");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These request codes are handled by the current view
        switch (requestCode) {
            case 9001:
            case 131073:
            case 1001:
                // For these codes the result goes to the fragment directly and never reaches
                // super.
                if (currentView != null) {
                    ((Fragment) currentView).onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected final void loadLaunchScreen() {
        // The launch screen is the normal view load.
        loadViews();
    }

    @Override
    protected final int getLayoutId() {
        // Tablets use the login layout with the animated container; phones keep the base layout.
        if (DisplayUtils.isTablet(this)) {
            return R.layout.activity_login;
        }
        return super.getLayoutId();
    }

    @Override
    protected final <E extends Serializable> void navigateTo(final String viewName, final E entity, final Bundle bundle,
                                                             boolean clearStack) {
        if (!DisplayUtils.isTablet(this)) {
            super.navigateTo(viewName, entity, bundle, clearStack);
            return;
        }
        // An open language dialog is closed before any navigation.
        if (loginPresenter.langDialogOpen) {
            loginPresenter.hideLanguageDialog();
        }
        // A view of this activity is shown in place. The entity and params are put on the activity
        // intent, back handling is blocked, and the version view fades out before the swap.
        if (LoginActivity.class.equals(ActivityRouting.getActivityClass(viewName))) {
            final Intent intent = getIntent();
            intent.putExtra("entity", entity);
            intent.putExtra("view_params", bundle);
            backPending = false;
            fadeLoginView(0, new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    final FragmentManager fragmentManager = getSafeFragmentManager();
                    // If the requested view is already current, only its entity is shown and the
                    // 600 ms update is rescheduled. Otherwise a new view is built and attached,
                    // and attachView slides out any current view first.
                    if (currentView != null && currentView.getClass().
                            getCanonicalName().equals(viewName)) {
                        if (!currentView.getClass().equals(currentView.getClass())) {
                            slideOutFragment(new ContentHeightListener(viewName) {
                                @Override
                                public final void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    showEntity(entity, bundle);
                                    scheduleLoginViewUpdate();
                                    showCrashMessage();
                                }
                            });
                        } else {
                            showEntity(entity, bundle);
                            scheduleLoginViewUpdate();
                            showCrashMessage();
                        }
                    } else {
                        final MvcView<Serializable, ?> view = createView(viewName, bundle);
                        attachView(view, viewName, fragmentManager);
                    }
                }
            });
            return;
        }
        // Leaving for another activity stops the presenter's animations before the base
        // navigation.
        loginPresenter.stopAnimations();
        super.navigateTo(viewName, entity, bundle, clearStack);
    }

    @Override
    public final void handleBackResult(Bundle args) {
        if (!DisplayUtils.isTablet(this)) {
            super.handleBackResult(args);
            return;
        }
        final FragmentManager fragmentManager = getSafeFragmentManager();
        // The top back-stack entry is named after the view that was covered, as showFragment names
        // it, so it is the view to return to. Example: showing B over A pushes an entry named A,
        // so with a count of 1 the entry at index 0 gives A.
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0 && backPending) {
            count--;
            final String viewName = fragmentManager.getBackStackEntryAt(count).getName();
            // Cleared at once, so another back result during the fade and slide is ignored.
            backPending = false;
            fadeLoginView(0, new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    slideOutFragment(new ContentHeightListener(viewName) {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The result is not delivered here. It is stashed, and loadViews
                            // hands it to the restored view.
                            currentView = (MvcView<Serializable, ?>) fragmentManager.findFragmentByTag(viewName);
                            hasPendingEntity = true;
                            pendingBundle = args;
                            // The pop runs synchronously inside the animation callback and
                            // restores the covered fragment.
                            fragmentManager.popBackStackImmediate();
                        }
                    });
                }
            });
        }
    }


    /**
     * A null view or manager does nothing. The first view (no back-stack entry, or no current
     * view) appears at once. Otherwise the current view slides out first.
     */
    @Override
    protected final <E extends Serializable> void attachView(MvcView<Serializable, ?> view, String viewName, FragmentManager fragmentManager) {
        if (!DisplayUtils.isTablet(this)) {
            super.attachView(view, viewName, fragmentManager);
            return;
        }
        if (view == null || fragmentManager == null) {
            return;
        }
        if (fragmentManager.getBackStackEntryCount() == 0 || currentView == null) {
            showFragment(view, viewName, fragmentManager);
        } else {
            slideOutFragment(new ContentHeightListener(viewName) {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showFragment(view, viewName, fragmentManager);
                }
            });
        }
    }

    /**
     * Replaces the container's fragment with the entry animation. A back-stack entry named after
     * the outgoing view is pushed only when such a view exists, so the first view has no entry.
     * executePendingTransactions applies the change at once, so the back-stack count and
     * currentView agree when the method returns.
     */
    final void showFragment(MvcView<Serializable, ?> view, String viewName, FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.login_fragment_enter, 0, R.anim.login_fragment_enter, 0);
        transaction.replace(R.id.main_container, (Fragment) view, viewName);
        if (this.currentView != null) {
            transaction.addToBackStack(this.currentView.getClass().getCanonicalName());
        }
        this.currentView = view;
        transaction.commit();
        fragmentManager.executePendingTransactions();
    }

    /**
     * After 600 ms the version view fades to 1 and back handling is allowed. The language button
     * is hidden only while ChooseRealmView is current. currentView must be set by the time the
     * runnable runs.
     */
    private void scheduleLoginViewUpdate() {
        if (DisplayUtils.isTablet(this)) {
            final long startDelay = 600L;
            this.handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Passing null also replaces the listener an earlier fade left on this view's
                    // ViewPropertyAnimator, so a transition callback that has already run does not
                    // fire again.
                    fadeLoginView(1, null);
                    backPending = true;
                    String cName = currentView.getClass().getCanonicalName();
                    if (ChooseRealmView.class.getCanonicalName().equals(cName)) {
                        loginPresenter.hideLanguageButton();
                    } else {
                        loginPresenter.showLanguageButton();
                    }
                }
            }, startDelay);
        }
    }

    @Override
    public final void onDialogClosed() {
    }

    /**
     * Two stages. First the view rises by offsetTop over 150 ms, decelerating. Then it falls
     * height + offsetTop over 400 ms, linearly. The net move is one view height: offsetTop 40 and
     * height 600 give up 40, then down 640. The listener fires only after the second stage. If
     * the view is null, nothing moves and the listener is never called.
     */
    private void slideOutFragment(Animator.AnimatorListener listener) {
        final View view = ((Fragment) currentView).getView();
        if (view != null) {
            final int height = view.getHeight();
            final ViewPropertyAnimator animate = view.animate();
            animate.yBy(-offsetTop).setInterpolator(new DecelerateInterpolator()).setDuration(150L).setListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Setting the caller's listener here replaces the first-stage listener, so
                    // only the fall reports its end.
                    view.animate().yBy(height + offsetTop).setInterpolator(new LinearInterpolator()).setDuration(400L).setListener(listener);
                }
            });
        }
    }

    @Override
    public final void hideLoadingIndicator() {
        // The cast assumes the current view is a BaseViewFragment.
        if (currentView != null) {
            ((BaseViewFragment) currentView).hideLoadingIndicator();
        }
    }

    /**
     * Duration scales with the distance to the target, at 300 ms per full unit of alpha: 1 to 0
     * takes 300 ms, and 0.5 to 1 takes 150 ms. With no version view, or one already at the target,
     * nothing animates and the listener is called at once with a null Animator, so listeners must
     * not use that argument.
     */
    private void fadeLoginView(float to, Animator.AnimatorListener listener) {
        if (versionView != null && versionView.getAlpha() != to) {
            final int min = 300;
            int duration = (int) (Math.abs(to - versionView.getAlpha()) * min);
            versionView.animate().alpha(to).setDuration(duration).setListener(listener);
            return;
        }
        if (listener != null) {
            listener.onAnimationEnd(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map cache is dropped whenever this activity pauses.
        MapCacheHolder.clearMapCache();
    }

    /**
     * Base listener for the slide-out. When the slide ends it sets the container's layout height
     * to the value ActivityRouting.getScreenOrientation gives for the target view name, changing
     * it only when it differs. Subclasses call super first, so the height is set before the next
     * view is shown.
     */
    class ContentHeightListener extends AnimatorListenerAdapter {
        private final String className;

        public ContentHeightListener(String viewName) {
            className = viewName;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            int contentHeight = ActivityRouting.getScreenOrientation(className);

            ViewGroup.LayoutParams params = mainContainer.getLayoutParams();
            if (params.height != contentHeight) {
                params.height = contentHeight;
                mainContainer.invalidate();
            }
        }
    }
}
