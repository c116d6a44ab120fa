package org.pelrirel.android.v6.tracking;

import android.util.Log;

import org.pelrirel.android.v6.config.ReleaseConfigurations;

/**
 * This class only writes debug log lines, and only when the current store supports
 * APPS_FLYER_ANALYTICS.
 */
public final class AppsFlyerLogger {
    private static final boolean loggingEnabled = ReleaseConfigurations.currentStore.isFeatureSupported(
            ReleaseConfigurations.Feature.APPS_FLYER_ANALYTICS);

    /**
     * Logs the given event.
     *
     * @param stepId String the stepId id
     */
    public static void logEvent(String stepId) {
        logMessage(stepId);
    }

    /**
     * Writes a debug log line for the given event when AppsFlyer analytics is enabled.
     *
     * @param stepId String the stepId id
     */
    public static void logMessage(String stepId) {
        if (!loggingEnabled) {
            return;
        }
        Log.d("AppsFlyerTracker", stepId + " event was successfully send to AppsFlyerTracker.");
    }

    public static void init() {

    }

    /**
     * The logged name is the prefix plus the number: step 3 logs "Tut3".
     */
    public static void logTutorialStep(int stepId) {
        logMessage("Tut" + stepId);
    }

    /**
     * Step 2 logs "Ret2".
     */
    public static void logRetentionStep(int stepId) {
        logMessage("Ret" + stepId);
    }
}
