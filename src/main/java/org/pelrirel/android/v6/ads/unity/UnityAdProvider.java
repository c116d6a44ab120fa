/*
 * Adapts the Unity Ads SDK to the ad provider contract, turning its callbacks into listener events
 * under the fixed placement id "4". Before initialization, init starts the SDK with a game id
 * chosen by store and arms a 10-second timeout. After that, init just reports whether an ad is
 * ready. The initialized flag is shared by the SDK callbacks and the timeout task, and whichever
 * runs first sets it. Every SDK callback cancels a pending timeout.
 */
package org.pelrirel.android.v6.ads.unity;

import android.app.Activity;
import android.os.Handler;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.pelrirel.android.v6.ads.AdListener;
import org.pelrirel.android.v6.ads.AdListenerHolder;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.util.DeviceUtil2;

public final class UnityAdProvider extends AdListenerHolder {
    /**
     * Set true by the first ready callback, by any error, or by the timeout; once true, init
     * reports readiness instead of initializing again.
     */
    boolean initialized;

    private Handler timeoutHandler;

    private Runnable timeoutTask;

    private IUnityAdsListener adsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String placementId) {
            cancelTimeout();
            // Only the first ready callback notifies; later ready callbacks for any placement are
            // ignored.
            if (!initialized) {
                initialized = true;
                notifyReady();
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            cancelTimeout();
            // Listeners always receive "4", not the SDK's placementId.
            notifyStart("4");
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            cancelTimeout();
            // onCompleted fires only for a COMPLETED finish and before onFinish, so the adapter's
            // completed flag is already set when finish runs.
            if (UnityAds.FinishState.COMPLETED == finishState) {
                AdListener listener = getListener();
                if (listener != null) {
                    listener.onCompleted("4");
                }
            }
            notifyFinish("4");
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // Marking initialized here makes later init calls skip SDK initialization and stops
            // the timeout from reporting unavailable.
            initialized = true;
            cancelTimeout();
            // An ad-blocker error reports start then finish with no completion. Any other error
            // reports start followed by onError with the SDK message.
            if (error == UnityAds.UnityAdsError.AD_BLOCKER_DETECTED) {
                notifyStart("4");
                notifyFinish("4");
            } else {
                notifyStart("4");
                AdListener listener = getListener();
                if (listener != null) {
                    listener.onError("4", message);
                }
            }
        }
    };

    /**
     * Clearing both fields means a second call does nothing until a new timeout is armed.
     */
    void cancelTimeout() {
        if (timeoutHandler != null && timeoutTask != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
            timeoutHandler = null;
            timeoutTask = null;
        }
    }

    @Override
    public void init(Activity activity) {
        if (activity != null) {

            // Unavailability here leaves initialized false, so a later init checks support again.
            if (!UnityAds.isSupported() || DeviceUtil2.isUnsupportedDevice()) {
                notifyUnavailable();
            } else {
                if (!initialized) {
                    // Drops any timeout from an earlier call so that only one is pending.
                    cancelTimeout();

                    if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.JOY_GAME)) {
                        UnityAds.initialize(activity, "YOUR_JOYGAME_UNITY_GAME_ID", adsListener);
                    } else if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
                        UnityAds.initialize(activity, "YOUR_KINGDOMS_UNITY_GAME_ID", adsListener);
                    } else {
                        UnityAds.initialize(activity, "YOUR_UNITY_GAME_ID", adsListener);
                    }
                    // A Handler built without a Looper binds to the calling thread's looper, so
                    // init must run on a looper thread; the timeout task then runs on that thread.
                    timeoutHandler = new Handler();
                    timeoutTask = new Runnable() {
                        @Override
                        public void run() {
                            // we haven't initialized yet but the timer is expired
                            // trigger initialized with fail
                            if (!initialized) {
                                initialized = true;
                                notifyUnavailable();
                                // Detaches the SDK listener so callbacks arriving after the
                                // timeout no longer reach this provider.
                                UnityAds.setListener(null);
                            }
                        }
                    };
                    // 10000 ms, i.e. the SDK has 10 seconds to call back before unavailable is
                    // reported.
                    timeoutHandler.postDelayed(timeoutTask, 10000L);
                } else {
                    // This branch is also reached after a timeout or error, since both set
                    // initialized.
                    if (UnityAds.isReady()) {
                        // register the listener again if it is missing
                        if (UnityAds.getListener() == null) {
                            UnityAds.setListener(adsListener);
                        }
                        notifyReady();
                    } else {
                        notifyUnavailable();
                    }
                }
            }
        }
    }

    @Override
    public void show(Activity activity) {
        // When no ad is ready nothing is shown and no listener event is sent.
        if (UnityAds.isReady()) {
            UnityAds.show(activity);
        }
    }
}
