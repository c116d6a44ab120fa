package org.pelrirel.android.v6.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * J29: the village, sent to the background, schedules the reminder of its quest hint; the alarm's
 * notification, opened by the player, reports its id to the server (8900).
 */
public class PushTest extends GameTest {

	@Test
	public void pausedVillagesReminderNotifiesAndItsTapReportsTheId() throws Exception {
		toVillage();
		device.home();

		// MainGameActivity.onPause: the reply's questHint, its goal in an hour (offlinePush 3600 s)
		Application app = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertNotNull("the paused village schedules its reminder", alarm);
		assertEquals(System.currentTimeMillis() + 3600 * 1000L, alarm.triggerAtTime, 5000);

		// it fires: Android hands its broadcast to IOBroadcastReciever, which enqueues the work
		alarm.operation.send();
		device.settle(0.5);
		JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE))
				.getPendingJob(IOBroadcastReciever.JOB_ID);
		assertEquals(NotificationIntentService.class.getName(), job.getService().getClassName());
		// the job runs the enqueued work (Robolectric's job scheduler keeps the job, not its work)
		NotificationIntentService service = Robolectric.buildService(NotificationIntentService.class).create().get();
		service.onHandleWork(shadowOf(alarm.operation).getSavedIntent());

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(100);
		assertEquals("Strategy game", shadowOf(notification).getContentTitle());
		assertEquals("Upgrade the depot to level 4", shadowOf(notification).getContentText());

		// the player taps it
		notification.contentIntent.send();
		waitForServer("8900", 20);
		JsonObject sent = null;
		for (JsonObject request : server.requests) {
			if (request.get("method").getAsString().equals("8900")) {
				sent = request.getAsJsonObject("params");
			}
		}
		assertEquals(100, sent.get("pushId").getAsInt());
	}
}
