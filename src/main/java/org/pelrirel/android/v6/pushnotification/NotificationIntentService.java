/*
 * Turns queued push intents into system notifications. createNotificationChannels registers five
 * channels, one per sound, and has to run before notifications posted to those channels can
 * appear. onHandleWork decodes each intent's extras, picks a channel from the sound extra, builds
 * and posts the notification, and sets the sound directly on devices without channels. Both paths
 * share the static channel ids and vibration pattern, and every run ends by releasing the wake
 * lock held in WakeLockHolder.
 */
package org.pelrirel.android.v6.pushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class NotificationIntentService extends JobIntentService {

	private static String completedChannelId = "CHANNEL_ID_COMPLETED";
	private static String armyChannelId = "CHANNEL_ID_ARMY";
	private static String realmChannelId = "CHANNEL_ID_REALM";
	private static String giftChannelId = "CHANNEL_ID_GIFT";
	private static String timeChannelId = "CHANNEL_ID_TIME";

	/**
	 * Android reads this as wait 500 ms, vibrate 400 ms, pause 300 ms, vibrate 700 ms; the same
	 * array is used by the channels and by notifications on devices without channels.
	 */
	private static final long[] vibrationPattern = new long[] { 500, 400, 300, 700 };

	public static void createNotificationChannels(Context context) {
		if (!DeviceUtil.supportsNotificationChannels()) {
			return;
		}

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		ArrayList<NotificationChannel> channels = new ArrayList<>();
		channels.add(createChannel(context, completedChannelId, R.string.pushnotif_completed_name,
				R.string.pushnotif_completed_description, R.raw.pushnotif_completed));
		channels.add(createChannel(context, armyChannelId, R.string.pushnotif_army_name,
				R.string.pushnotif_army_description, R.raw.pushnotif_army));
		channels.add(createChannel(context, realmChannelId, R.string.pushnotif_new_realm_name,
				R.string.pushnotif_new_realm_description, R.raw.pushnotif_new_realm));
		channels.add(createChannel(context, giftChannelId, R.string.pushnotif_take_this_name,
				R.string.pushnotif_take_this_description, R.raw.pushnotif_take_this));
		channels.add(createChannel(context, timeChannelId, R.string.pushnotif_time_name,
				R.string.pushnotif_time_description, R.raw.pushnotif_time));

		// For an id that already exists, Android keeps the channel's sound, vibration and lights
		// and updates only its name and description, so repeated calls cannot change those
		// settings.
		notificationManager.createNotificationChannels(channels);
	}

	@Override
	public final void onHandleWork(Intent intent) {
		// Used when no noteId extra arrives; notifications that share an id replace each other, so
		// all such messages occupy one slot.
		int notificationId = 100;
		String resourceFileName = "";

		Bundle extras = intent.getExtras();
		if (extras != null) {
			if (!extras.isEmpty()) {
				// Only this message type produces a notification; any other or missing type goes
				// straight to the wake lock release.
				String type = extras.getString("messageType", null);

				if ("message_type_offline".equals(type)) {
					// Any exception here, such as parseInt throwing on a non-numeric noteId, is
					// printed and the message is dropped; the wake lock release below still runs.
					try {
						if (extras.containsKey("title") && extras.containsKey("message")) {
							// URLDecoder turns '+' into a space and decodes %XX sequences as
							// UTF-8.
							String messageTitle = URLDecoder.decode(extras.getString("title"), "UTF-8");
							String messageText = URLDecoder.decode(extras.getString("message"), "UTF-8");
							String notifIdExtrasStr = extras.getString("noteId");

							if (notifIdExtrasStr != null) {
								notificationId = Integer
										.parseInt(URLDecoder.decode(notifIdExtrasStr, "UTF-8"));
							}

							if (extras.containsKey("sound")) {
								resourceFileName = URLDecoder.decode(extras.getString("sound"), "UTF-8");
							}

							String notificationChannelId;
							// The default label shares the completed branch, so unknown or empty
							// sound names use the completed channel; for example, 'pn_army' maps
							// to the army channel and '' maps to the completed one.
							switch (resourceFileName) {
							case "pushnotif_completed":
							case "pn_completed":
							default:
								notificationChannelId = completedChannelId;
								break;
							case "pushnotif_army":
							case "pn_army":
								notificationChannelId = armyChannelId;
								break;
							case "pushnotif_new_realm":
							case "pn_new_realm":
								notificationChannelId = realmChannelId;
								break;
							case "pushnotif_take_this":
							case "pn_take_this":
								notificationChannelId = giftChannelId;
								break;
							case "pushnotif_time":
							case "pn_time":
								notificationChannelId = timeChannelId;
								break;
							}

							// Where channels are supported, the channel's sound, vibration and
							// lights apply, and the matching builder settings below only take
							// effect on older devices.
							NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, notificationChannelId);
							notificationBuilder.setSmallIcon(R.drawable.img_ic_push_notification);
							notificationBuilder.setContentTitle(messageTitle);
							notificationBuilder.setContentText(messageText);
							notificationBuilder.setTicker(messageText);
							notificationBuilder.setColor(Color.DKGRAY);
							// Zero clears the default sound, vibrate and lights flags, so they do
							// not override the explicit sound, pattern and lights set below.
							notificationBuilder.setDefaults(0);

							NotificationCompat.BigTextStyle bigtxt = new NotificationCompat.BigTextStyle();
							bigtxt.bigText(messageText);
							notificationBuilder.setStyle(bigtxt);

							long dateTime = System.currentTimeMillis();
							notificationBuilder.setWhen(dateTime);

							notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
									R.mipmap.img_icon));
							notificationBuilder.setVibrate(vibrationPattern);
							// without channels the sound is set on the notification itself
							if (!DeviceUtil.supportsNotificationChannels()) {
								int notificationSoundResId;
								// Unlike the channel switch, unknown names here map to -1 and so
								// get the system notification sound rather than the completed
								// sound.
								switch (resourceFileName) {
								case "pushnotif_completed":
								case "pn_completed":
									notificationSoundResId = R.raw.pushnotif_completed;
									break;
								case "pushnotif_army":
								case "pn_army":
									notificationSoundResId = R.raw.pushnotif_army;
									break;
								case "pushnotif_new_realm":
								case "pn_new_realm":
									notificationSoundResId = R.raw.pushnotif_new_realm;
									break;
								case "pushnotif_take_this":
								case "pn_take_this":
									notificationSoundResId = R.raw.pushnotif_take_this;
									break;
								case "pushnotif_time":
								case "pn_time":
									notificationSoundResId = R.raw.pushnotif_time;
									break;
								default:
									notificationSoundResId = -1;
									break;
								}

								if (notificationSoundResId == -1) {
									notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
								} else {
									// An English locale keeps %d in ASCII digits, so the
									// android.resource URI still resolves when the device locale
									// uses other numerals.
									Uri sound = Uri.parse(String.format(new Locale("en"), "android.resource://%s/%d", getPackageName(), notificationSoundResId));
									notificationBuilder.setSound(sound);
								}
							}

							Intent backIntent = new Intent(this, SplashActivity.class);
							backIntent.setAction(Intent.ACTION_MAIN);
							// CLEAR_TOP with SINGLE_TOP brings an existing SplashActivity forward,
							// clears the activities above it and hands it this intent instead of
							// starting a new instance.
							backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							backIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							backIntent.putExtra("notification_id_extra", notificationId);
							// Using notificationId as the request code keeps one PendingIntent per
							// id, and FLAG_UPDATE_CURRENT refreshes its extras when an id is
							// reused.
							PendingIntent backPendIntent = PendingIntent.getActivity(this,
									notificationId, backIntent, PendingIntent.FLAG_UPDATE_CURRENT);
							notificationBuilder.setContentIntent(backPendIntent);

							// Green LED, on for 1 s and off for 3 s.
							// Lights are flagged only when both times are non-zero; with 1000/3000
							// the flag is always set.
							notificationBuilder.setLights(Color.GREEN, 1000, 3000);
							notificationBuilder.setAutoCancel(true);

							Notification notification = notificationBuilder.build();

							notification.defaults = 0;

							NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							mNotificationManager.notify(notificationId, notification);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Runs for every intent, including ignored and failed ones. The isHeld check avoids
		// releasing a lock that is not held, which throws for reference-counted locks, and nulling
		// the field keeps a later run from releasing it again.
		if (WakeLockHolder.wakeLock != null && WakeLockHolder.wakeLock.isHeld()) {
			WakeLockHolder.wakeLock.release();
		}
		WakeLockHolder.wakeLock = null;
	}

	private static NotificationChannel createChannel(Context context, String channelId, int nameResId, int descriptionResId, int soundResId) {
		NotificationChannel channel = new NotificationChannel(channelId, context.getString(nameResId), NotificationManager.IMPORTANCE_DEFAULT);
		channel.setDescription("");

		Uri soundUri = Uri.parse(String.format(new Locale("en"), "android.resource://%s/%d", context.getPackageName(), soundResId));

		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		String channelDescription = context.getString(descriptionResId);
		channel.setDescription(channelDescription);

		channel.setSound(soundUri, audioAttributes);
		channel.enableVibration(true);
		channel.setLightColor(Color.GREEN);
		channel.enableLights(true);
		channel.setVibrationPattern(vibrationPattern);

		return channel;
	}

	@Override
	public final boolean onStopCurrentWork() {
		// Returning false tells JobIntentService not to reschedule work the system stops, so an
		// interrupted message is not retried.
		return false;
	}
}
