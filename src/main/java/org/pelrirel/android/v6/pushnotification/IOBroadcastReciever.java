package org.pelrirel.android.v6.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.JobIntentService;

/**
 * Receives the offline reminder alarm that MainGameActivity sets in onPause and hands its extras to
 * NotificationIntentService. The wake lock taken here keeps the device awake until the service has
 * posted the notification and released it.
 */
public class IOBroadcastReciever extends BroadcastReceiver {

	/** The JobIntentService job id of the notification work. */
	static final int JOB_ID = 100;

	/** Upper bound on how long the wake lock is held if the work never runs. */
	private static final long WAKE_LOCK_TIMEOUT_MS = 60 * 1000L;

	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (powerManager != null && WakeLockHolder.wakeLock == null) {
			WakeLockHolder.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"IOBroadcastReciever:notification");
			WakeLockHolder.wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
		}
		JobIntentService.enqueueWork(context, NotificationIntentService.class, JOB_ID, intent);
	}
}
