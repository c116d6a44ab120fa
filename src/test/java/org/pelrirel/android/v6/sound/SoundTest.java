/*
 * Reaches the bound sound service through reflection: the activity's binder field, the binder's
 * weak reference to the service, and the player's track source. The tests check which music plays
 * and at what volume. The first test sets the music group from the village reply's globalData. The
 * second drives the settings' volume slider and mute box. Both turn the phone's media volume up
 * first, because the channel stays at zero until then.
 */
package org.pelrirel.android.v6.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import device.Device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterTest;
import org.pelrirel.android.v6.mvc.view.profile.ProfileTest;
import org.pelrirel.android.v6.sound.a.MusicPlayer;
import org.pelrirel.android.v6.sound.a.PlayerBase;
import org.pelrirel.android.v6.sound.b.TrackSource;
import org.pelrirel.android.v6.util.AudioSettings;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J27: the sound service every activity binds plays the expansion file's music; the volume settings. */
public class SoundTest extends GameTest {

	@Test
	public void theRepliesMusicGroupSetsTheMusicOfTheExpansionFile() throws Exception {
		JsonObject village = JsonParser.parseReader(new InputStreamReader(
				GameTest.class.getResourceAsStream("/data/67300.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		// A group name with a numeric suffix, underAttack30, is expected to fold into the plain
		// underAttack group, whose first track the source yields next.
		village.add("globalData", JsonParser.parseString("{\"musicGroup\": \"underAttack30\"}"));
		server.replies.put("67300", village);
		toVillage();
		SoundService service = service();
		assertEquals("the underAttack variants are one group", "underAttack", service.currentGroup);
		assertEquals("sound/music/underAttack/IO_Battle_03.mp3", source(service.musicChannel).nextTrack());
		assertEquals("the phone's media volume is off", 0f, service.musicChannel.getVolume(), 0f);

		volumeUp();
		// Once the phone's volume is up, the channel takes the stored music setting divided by 100
		// as its volume.
		assertEquals(AudioSettings.getVolumeSetting(null, "music_volume_settings") / 100f, service.musicChannel.getVolume(), 0.001f);
	}

	@Test
	public void volumeSettingsReachThePlayers() throws Exception {
		toVillage();
		volumeUp();
		assertTrue(ProfileTest.menu("Menu item settings").performClick());
		waitForServer("65400", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Volume control"));
		SeekBar music = (SeekBar) waitFor("sbMusicVol", 10);
		// A progress of 40 on the slider is expected to give a channel volume of 40 / 100 = 0.4.
		music.setProgress(40);
		device.settle(0.5);
		assertEquals(0.4f, service().musicChannel.getVolume(), 0.001f);
		((CheckBox) Device.find("cbMute")).setChecked(true);
		device.settle(0.5);
		assertEquals(0f, service().musicChannel.getVolume(), 0f);
		((CheckBox) Device.find("cbMute")).setChecked(false);
		device.settle(0.5);
		assertEquals("unmuting brings the volume back", 0.4f, service().musicChannel.getVolume(), 0.001f);
	}

	/** The player turns the phone's media volume up with the volume key. */
	private void volumeUp() throws Exception {
		Activity game = device.top();
		((AudioManager) game.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
		game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		device.settle(0.5);
	}

	private SoundService service() throws Exception {
		Field control = SoundFxActivity.class.getDeclaredField("soundService");
		control.setAccessible(true);
		// The field holds the binder the activity got when it bound the service; a null here means
		// the binding never completed.
		Object binder = control.get(device.top());
		assertNotNull("the activity bound the sound service", binder);
		Field ref = SoundBinder.class.getDeclaredField("serviceRef");
		ref.setAccessible(true);
		// The service is held only weakly by the binder, so this get() returns null once the
		// service has been released.
		return (SoundService) ((WeakReference<?>) ref.get(binder)).get();
	}

	private static TrackSource source(MusicPlayer player) throws Exception {
		// getDeclaredField sees only fields declared by that exact class, so the lookup names
		// PlayerBase, where source is declared, rather than MusicPlayer.
		Field field = PlayerBase.class.getDeclaredField("source");
		field.setAccessible(true);
		return (TrackSource) field.get(player);
	}
}
