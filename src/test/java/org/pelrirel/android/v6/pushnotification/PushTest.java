package org.pelrirel.android.v6.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J29: a reminder notification, opened by the player, reports its id to the server (8900). */
public class PushTest extends GameTest {

	@Test
	public void openedNotificationReportsItsId() throws Exception {
		toVillage();
		Intent alarm = new Intent()
				.putExtra("messageType", "message_type_offline")
				.putExtra("title", "Army%20returned")
				.putExtra("message", "Your%20army%20is%20back%20home")
				.putExtra("noteId", "42");
		NotificationIntentService service = Robolectric.buildService(NotificationIntentService.class).create().get();
		service.onHandleWork(alarm);

		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(42);
		assertEquals("Army returned", shadowOf(notification).getContentTitle());

		// the player taps it
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		app.startActivity(tap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		waitForServer("8900", 20);
		JsonObject sent = null;
		for (JsonObject request : server.requests) {
			if (request.get("method").getAsString().equals("8900")) {
				sent = request.getAsJsonObject("params");
			}
		}
		assertEquals(42, sent.get("pushId").getAsInt());
	}
}
