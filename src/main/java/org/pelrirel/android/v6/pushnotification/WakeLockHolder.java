/*
 * Holds one process-wide wake lock that NotificationIntentService releases and clears.
 */
package org.pelrirel.android.v6.pushnotification;

import android.os.PowerManager;

public final class WakeLockHolder {
    static PowerManager.WakeLock wakeLock;
}
