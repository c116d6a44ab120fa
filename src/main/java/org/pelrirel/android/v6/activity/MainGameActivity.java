/*
 * Hosts the in-game screens as fragments. Base views are swapped in by attachView, which replaces
 * the container and records pendingViewClass, the view that loadLaunchScreen, onNewIntent and
 * clearStack requests return to. Screens over them are added by showScreen, which keeps the
 * covered view and pushes a back-stack entry that back closes. Requests arrive through
 * handleRequest and onCustomCall, and PendingRequestHolder keeps a forced update for the screen
 * just opened. On tablets a black foreground on the container dims and undims around switches, and
 * onPause schedules an offline push alarm that onResume cancels.
 */
package org.pelrirel.android.v6.activity;

import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.dialog.TransitionDialog;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.MvcView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmFragment;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2;
import org.pelrirel.android.v6.pushnotification.IOBroadcastReciever;
import org.pelrirel.android.v6.util.ActivityRouting;
import org.pelrirel.android.v6.util.AudioSettings;
import org.pelrirel.android.v6.util.DebugUtils;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.DeviceUtil2;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.MapCacheHolder;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

public class MainGameActivity extends DispatcherActivity {
    /**
     * Canonical name of the view that was current at the last canSwitchTo call that returned
     * false.
     */
    private String previousScreen;
    /**
     * Direction of the last foreground animation. It is compared along with the alpha, so a change
     * of direction animates even when the alpha already matches.
     */
    private boolean foregroundDimmed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Once debug mode is on, it stays on; otherwise it is read from preferences. When it is
        // set, a CrashHandler becomes the default handler for uncaught exceptions on threads
        // without their own handler.
        if (!DebugUtils.debugMode) {
            DebugUtils.debugMode = Prefs.getBoolean2("EXCEPTION_HANDLER_KEY", false);
        }
        if (DebugUtils.debugMode) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }

        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            new DefaultConfig();
        }
    }

    @Override
    protected final void initContentView() {
        super.initContentView();
        if (DisplayUtils.isTablet(this)) {
            // A black foreground that starts fully transparent, for animateForeground to fade.
            // Only tablets get one, and animateForeground returns early on phones.
            Drawable foreground = new ColorDrawable(Color.BLACK);
            foreground.setAlpha(0);
            mainContainer.setForeground(foreground);
        }
    }

    @Override
    protected final void loadLaunchScreen() {
        // The base view recorded by attachView is restored before the base launch handling runs.
        switchToView(pendingViewClass, null);
        super.loadLaunchScreen();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int action = intent.getIntExtra("arg_refresh_source", -1);
        // Only a refresh source of 2 returns to the recorded base view. A missing extra reads as
        // -1 and does nothing here.
        if (action == 2) {
            switchToView(pendingViewClass, null);
        }
    }

    @Override
    protected final <E extends Serializable> void navigateTo(String viewName, E entity, Bundle extras, boolean clearStack) {
        if (MainGameActivity.class.equals(ActivityRouting.getActivityClass(viewName))) {
            final Class viewId;
            viewId = ActivityRouting.getVillageClass();
            // A map request made away from the village view goes to the village view instead,
            // or, from a screen over the map, back to the map, which shows the entity.
            // currentView must be non-null here.
            if (viewName.equals(ActivityRouting.getMapClass().getCanonicalName()) &&
                    !currentView.getClass().equals(viewId)) {
                switchToView(viewName.equals(pendingViewClass) ? viewName : viewId.getCanonicalName(), extras);
                if (viewName.equals(pendingViewClass)) {
                    showEntity(entity, extras);
                }
                return;
            }
            // The cached map is cleared and the entity is kept in pendingEntity before the new
            // view is built.
            MapCacheHolder.clearMapCache();
            pendingEntity = entity;
            // The view is created now, with its entity as showScreen gives it, but attached only
            // when the current view's dialog action calls back.
            final MvcView<Serializable, ?> view = createView(viewName, extras);
            if (view != null && entity != null) {
                view.onDataLoaded(entity);
            }
            currentView.beforeCoveredBy(viewName, new MvcView.ActionCallback() {
                @Override
                public final void onAction() {
                    attachView(view, viewName, getSafeFragmentManager());
                }
            });
        } else {
            super.navigateTo(viewName, entity, extras, clearStack);
        }
    }

    @Override
    protected final <E extends Serializable> void showEntity(E entity, Bundle args) {
        // Requires currentView to be non-null. An entity shown in the village view is marked with
        // is_village_changed, and a Bundle is created when none was passed.
        if (ActivityRouting.getVillageClass().equals(currentView.getClass())) {
            if (args == null) {
                args = new Bundle();
            }
            args.putBoolean("is_village_changed", true);
        }
        super.showEntity(entity, args);
    }

    @Override
    protected final void onFragmentManagerReady(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            // A null name with flag 1, POP_BACK_STACK_INCLUSIVE, pops every back-stack entry, so
            // no stacked screen survives into the new manager.
            fragmentManager.popBackStackImmediate(null, 1);
        }
    }

    @Override
    protected final <E extends Serializable> void attachView(MvcView<Serializable, ?> view, String viewName,
                                                             FragmentManager fragmentManager) {
        if (view == null || fragmentManager == null) {
            return;
        }
        // The last attached view becomes the one switchToView and loadLaunchScreen return to.
        pendingViewClass = viewName;
        currentView = view;

        // A plain replace with no back-stack entry, so base views swap rather than stack. The
        // transaction runs at once, so the container matches currentView.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_container, (Fragment) view, viewName);
        transaction.commit();

        fragmentManager.executePendingTransactions();
    }

    public final void showMapScreen(Bundle extras) {
        // pendingEntity is cleared, so onReload gives the map its data call if ActivityRouting
        // counts the map as a special view.
        pendingEntity = null;
        String viewName = GlobalMapView.class.getCanonicalName();
        MvcView view = createView(viewName, extras);
        attachView(view, viewName, getSafeFragmentManager());
    }

    @Override
    protected final void loadViews() {
        // The mute state is synced before the views load. Afterwards the service-call indicator
        // ends and viewSwitchInProgress is reset.
        syncSystemSettings();
        super.loadViews();
        onServiceCallFinish();
        viewSwitchInProgress = false;
    }

    @Override
    public void onBackPressed() {
        // Back never reaches super, so it never finishes the activity. A screen stacked over
        // another closes to it; the bottom view (the village, the map) handles back itself.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            currentView.closeView();
        } else {
            currentView.reloadData();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when the map view is current and the window loses focus. An EntityDialog
        // tagged dialog then gets the chance to show its tutorial.
        if (!(currentView instanceof GlobalMapView) || hasFocus) {
            return;
        }
        Fragment dialog = ((GlobalMapView) currentView).getFragmentManager().findFragmentByTag("dialog");
        if (dialog instanceof EntityDialog) {
            ((EntityDialog) dialog).showTutorialIfNeeded();
        }
    }

    @Override
    public final void onCustomCall(String viewName, Bundle args) {
        // Null names are ignored, the realm chooser goes to the base handling, and a request for
        // the view already current is dropped.
        if (viewName == null) {
            return;
        }
        if (viewName.equals(ChooseRealmFragment.class.getCanonicalName())) {
            super.onCustomCall(viewName, args);
            return;
        }

        if (viewName.equals(currentView.getClass().getCanonicalName())) {
            return;
        }

        // The holder is reset and keyed to the new screen. A forced update that handleRequest
        // later receives for this view name is kept, and one for any other screen is discarded.
        onServiceCallStart();
        PendingRequestHolder.getInstance().clear();
        PendingRequestHolder.getInstance().key = viewName;
        showScreen(viewName, args, null);
    }

    @Override
    protected final <E extends Serializable> void handleRequest(ViewRequest<E> request) {
        String viewName = request.viewName;
        if (ActivityRouting.isForkClass(viewName) || ActivityRouting.isDialogClass(viewName)) {

            // A clearStack request first returns to the base view recorded by attachView.
            if (request.clearStack) {
                switchToView(pendingViewClass, null);
            }

            // The target is already current, so its entity is shown there, when shouldShowView
            // allows, instead of building a new view.
            if (currentView != null && currentView.getClass().getCanonicalName().equals(viewName)) {
                if (shouldShowView(request)) {
                    showEntity(request.entity, request.bundle);
                }
            } else {
                super.handleRequest(request);
            }
        } else {
            // A forced update is stored only when it is for the screen onCustomCall last opened;
            // otherwise it is dropped.
            if (request.forceUpdate) {
                if (viewName.equals(PendingRequestHolder.getInstance().key)) {
                    PendingRequestHolder.getInstance().setRequest(request);
                }
            } else {
                showScreen(viewName, request.bundle, request.entity);
            }
        }
    }

    @Override
    public final void onReload() {
        super.onReload();
        // A special view switched to in place (the map from the village) has no entity to wait
        // for: it gets its data call now that its views exist, as loadViews gives it on a start.
        if (pendingEntity == null && ActivityRouting.isSpecialView(currentView.getClass().getCanonicalName())) {
            currentView.onDataLoaded(null);
        }
        // A clouds transition dialog still showing is dismissed with its transition once the
        // reload is done.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CloudsDialog");
        if (fragment != null) {
            ((TransitionDialog) fragment).dismissWithTransition();
        }
    }

    /**
     * Stacks a screen over the current one. The current view is told it will be covered before the
     * new view is made, so it is told even when creation fails. The new fragment is added rather
     * than replaced, so the covered view stays; it is hidden only when isHiddenWhenCovered says
     * so. A back-stack entry named after the covered view lets back restore it.
     */
    private void showScreen(String viewName, Bundle extras, Serializable entity)  {
        adjustSoftInput();
        currentView.beforeCoveredBy(viewName, null);
        final MvcView<Serializable, ?> view = createView(viewName, extras);
        FragmentManager fragmentManager = getSafeFragmentManager();
        if (view == null || fragmentManager == null) {
            return;
        }
        pendingEntity = entity;
        if (entity != null && view instanceof BaseViewFragment) {
            // Stored as the view stores data that comes before its views, to be shown once they
            // exist. Handed on, so no longer pending: a later resume must not give it to another view.
            ((BaseViewFragment) view).model = entity;
            pendingEntity = null;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A screen opened from a fork view uses a zoom animation. This cast assumes the new view
        // is a BaseViewFragment.
        if (ActivityRouting.isForkClass(currentView.getClass().getCanonicalName())) {
            ((BaseViewFragment)view).setHasZoomAnimation(true);
        }
        int animatedViewId = R.id.main_screen_container;

        // On tablets the screen fades out when it is popped, and the premium purchase screen goes
        // into its own container. Phones use no transition.
        if (isTablet) {
            transaction.setCustomAnimations(0, 0, 0, R.anim.screen_fade_out_animation);
            if (viewName.equals(PremiumBuyDiamondsView2.class.getCanonicalName())) {
                animatedViewId = R.id.premium_screen_container;
            }
        } else {
            transaction.setTransition(0);
        }

        transaction.add(animatedViewId, (Fragment) view, viewName);

        if (currentView != null) {
            currentView.onCovered();
            if (currentView.isHiddenWhenCovered()) {
                transaction.hide((Fragment) currentView);
            }
            transaction.addToBackStack(currentView.getClass().getCanonicalName());
        }
        currentView = view;
        transaction.commit();
        fragmentManager.executePendingTransactions();
        // A screen opened without data is shown now, as loadViews does at a start.
        if (entity == null) {
            view.showContent();
        }
    }

    @Override
    protected final void handleBackResult(Bundle bundle) {
        // Returning to a fork view also undims the tablet foreground. The soft input mode is reset
        // first, as for every screen change here.
        adjustSoftInput();
        super.handleBackResult(bundle);
        if (ActivityRouting.isForkClass(currentView.getClass().getCanonicalName())) {
            animateForeground(false);
        }
    }

    @Override
    public final void switchToView(String viewName, Bundle args) {
        adjustSoftInput();
        super.switchToView(viewName, args);
        // Every switch undims the foreground.
        animateForeground(false);
    }

    public final boolean hasFragment(Class clazz) {
        // Fragments are tagged with their view's canonical name, so this finds a view of that
        // class held by the fragment manager.
        return getSupportFragmentManager().findFragmentByTag(clazz.getCanonicalName()) != null;
    }

    private void adjustSoftInput() {
        Window window = getWindow();
        if (window != null) {
            // Keeps the keyboard hidden, and resizes the window rather than panning it when the
            // keyboard shows. The mode is reapplied at each screen change.
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cancels the offline push set in onPause. The PendingIntent matches because it uses the
        // same request code 1 and receiver class; extras are not part of the match.
        AlarmManager am = (AlarmManager) PelriRelV6App.getInstance().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(PelriRelV6App.getInstance(), IOBroadcastReciever.class);
        PendingIntent sender = PendingIntent.getBroadcast(PelriRelV6App.getInstance(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(sender);
    }

    @Override
    public void onPause() {

        super.onPause();

        // The title depends on the store build; all other stores use app_name.
        int pushNotificationTitle = R.string.app_name;

        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR) ||
                ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) {
            pushNotificationTitle = R.string.app_name_ko_cafebazaar;
        } else if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
            pushNotificationTitle = R.string.app_name_pars_imperia;
        }

        String title = PelriRelV6App.getInstance().getString(pushNotificationTitle);
        String message = PelriRelV6App.getOfflinePushMessage();
        // The delay in seconds is scaled by 1000, so 3600 gives 3,600,000 ms, one hour ahead. A
        // negative value schedules nothing.
        long timeInMilliseconds = PelriRelV6App.getOfflinePushDelay() * 1000L;

        if (title == null || message == null || timeInMilliseconds < 0) {
            return;
        }

        try {

            Bundle notificationBundle = new Bundle();
            // Title, message and id are URL-encoded. An encoding exception is caught below, so a
            // failure skips the alarm.
            notificationBundle.putString("title", URLEncoder.encode(title, "UTF-8"));
            notificationBundle.putString("message", URLEncoder.encode(message, "UTF-8"));
            notificationBundle.putString("noteId", URLEncoder.encode("100", "UTF-8"));
            notificationBundle.putString("messageType", "message_type_offline");

            // The fire time is now plus the delay, in wall-clock milliseconds. RTC does not wake a
            // sleeping device, so the alarm may arrive only once the device next wakes.
            Date dateToAlarm = Calendar.getInstance().getTime();
            dateToAlarm.setTime(dateToAlarm.getTime() + timeInMilliseconds);

            AlarmManager am = (AlarmManager) PelriRelV6App.getInstance().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(PelriRelV6App.getInstance(), IOBroadcastReciever.class);
            intent.putExtras(notificationBundle);
            // FLAG_UPDATE_CURRENT with the same request code replaces the extras of an alarm
            // intent already pending, and set replaces its time, so at most one offline push is
            // scheduled.
            PendingIntent sender = PendingIntent.getBroadcast(PelriRelV6App.getInstance(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(AlarmManager.RTC, dateToAlarm.getTime(), sender);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Works only on tablets, and only when the container has a foreground. Dimming goes to alpha
     * 100 of 255 at once; undimming goes to 0 after a 200 ms delay; each takes 100 ms. Example: at
     * alpha 0, dim true animates 0 to 100 straight away, while a repeat call with the same state
     * and alpha does nothing.
     */
    public final void animateForeground(final boolean dim) {
        if (!isTablet) {
            return;
        }
        if (mainContainer != null && mainContainer.getForeground() != null) {
            final int toAlpha = dim ? 100 : 0;
            final int duration = 100;
            final int startDelay = dim ? 0 : 200;

            int alpha = android.support.v4.graphics.drawable.DrawableCompat.getAlpha(mainContainer.getForeground());
            if (alpha != toAlpha || foregroundDimmed != dim) {
                this.foregroundDimmed = dim;
                ObjectAnimator anim = ObjectAnimator.ofInt(mainContainer.getForeground(), "alpha", alpha, toAlpha);
                anim.setDuration(duration);
                anim.setStartDelay(startDelay);
                anim.start();
            }
        }
    }

    /**
     * This returns true only for a named view, with more than one back-stack entry and a different
     * recorded previous screen. Any other call records the current screen and returns false, so the first call after
     * a change only records.
     */
    @Override
    public final boolean canSwitchTo(String viewName) {
        if (viewName != null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1 && previousScreen != null
                    && !previousScreen.equals(viewName)) {
                return true;
            }
        }
        // Requires currentView to be non-null, since it is read on every call that does not return
        // true.
        previousScreen = currentView.getClass().getCanonicalName();
        return false;
    }

    @Override
    public void onDestroy() {
        // As in onCreate, a DefaultConfig is built for this store, here before super.onDestroy.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            new DefaultConfig();
        }

        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // On a legacy phone whose base view is the village, stopping with the screen off moves the
        // task to the back.
        if (DeviceUtil.isPhoneDevice() && DeviceUtil2.isLegacyDevice() && pendingViewClass != null
                && pendingViewClass.equals(ActivityRouting.getVillageClass().getCanonicalName()) && !DeviceUtil2.isScreenOn()) {
            moveTaskToBack(true);
        }
    }

    private void syncSystemSettings() {
        // AudioSettings' mute flag follows whether the media volume is low, and is written only
        // when it differs.
        boolean isDeviceMute = DeviceUtil2.isMediaVolumeLow(this);
        if (AudioSettings.isMuteDevice(null) != isDeviceMute) {
            AudioSettings.setMuteDevice(isDeviceMute);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume keys resync the mute state, and the event still goes on to the default
            // handling.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                syncSystemSettings();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
