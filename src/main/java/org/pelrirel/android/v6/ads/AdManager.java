/*
 * Static registry of ad providers keyed by integer id, with one active id chosen when the class
 * loads. Initialization and showing go only to the active provider, while a listener is handed to
 * every registered provider. A provider is used only when its id is registered with a non-null
 * value, so an unknown or empty id turns those calls into no-ops.
 */
package org.pelrirel.android.v6.ads;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.ads.unity.UnityAdProvider;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public final class AdManager {
    /**
     * Keys are provider ids looked up with activeId; a key may map to null.
     */
    private static Map<Integer, AdProvider> providers = new HashMap<>();

    private static int activeId;

    static {
        // Trace: for the GAME_OF_EMPERORS store only id 6 is registered, mapped to null, so get(4)
        // returns null and initialize and showAd do nothing. For every other store, id 4 maps to a
        // UnityAdProvider and becomes the working provider.
        activeId = 4;
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
            new DefaultConfig();
            providers.put(6, null);
        } else {
            providers.put(4, new UnityAdProvider());
        }
    }

    public static void onCreate() {
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            entry.getValue();
        }
    }

    public static void onStart() {
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            entry.getValue();
        }
    }

    public static void onResume() {
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            entry.getValue();
        }
    }

    public static void onPause() {
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            entry.getValue();
        }
    }

    public static void onStop() {
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            entry.getValue();
        }
    }

    public static void onDestroy() {
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            entry.getValue();
        }
    }

    public static void onLowMemory() {
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            entry.getValue();
        }
    }

    public static void onRestart() {
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            entry.getValue();
        }
    }

    public static void onActivityResult() {
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            entry.getValue();
        }
    }

    public static void initialize(Activity activity) {
        // get returns null both for a missing key and for a key mapped to null; both cases skip
        // the call.
        AdProvider adProvider = providers.get(activeId);
        if (adProvider != null) adProvider.init(activity);
    }

    public static void showAd(Activity activity) {
        AdProvider adProvider = providers.get(activeId);
        if (adProvider != null) adProvider.show(activity);
    }

    public static boolean isAdReady() {
        AdProvider adProvider = providers.get(activeId);
        return false;
    }

    /**
     * Reaches all non-null providers, not only the active one, so a later setActiveId switch still
     * finds the listener in place.
     */
    public static void setListener(AdListener listener) {
        for (Map.Entry<Integer, AdProvider> entry : providers.entrySet()) {
            AdProvider provider = entry.getValue();
            if (provider != null) provider.setListener(listener);
        }
    }

    public static int getRetryDelay() {
        AdProvider adProvider = providers.get(activeId);
        return 2000;
    }

    public static int getActiveId() {
        return activeId;
    }

    /**
     * No check that the id is registered; an unregistered id makes initialize and showAd do
     * nothing.
     */
    public static void setActiveId(int providerId) {
        AdManager.activeId = providerId;
    }

}
