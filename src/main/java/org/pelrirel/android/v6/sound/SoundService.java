/*
 * Plays background music and ambient effects for bound clients, which get a SoundBinder. Music
 * uses one of two players. musicPlayer plays the festival playlist, and musicChannel plays the
 * peace or under-attack playlist. effectsPlayer schedules shuffled ambient effects only in the
 * "default" group. A group change fades out through SoundFader, whose completion calls
 * onFadeComplete to load sources, reapply volumes and resume if started. Volumes come from shared
 * preferences and are reapplied when mute or volume keys change, and any loss of audio focus
 * pauses playback.
 */
package org.pelrirel.android.v6.sound;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.sound.a.AutoAdvancePlayer;
import org.pelrirel.android.v6.sound.a.CallbackPlayer;
import org.pelrirel.android.v6.sound.a.MusicPlayer;
import org.pelrirel.android.v6.sound.a.SoundEffectPlayer;
import org.pelrirel.android.v6.sound.b.Playlist;
import org.pelrirel.android.v6.sound.b.ShufflePlaylist;
import org.pelrirel.android.v6.util.AudioSettings;

public class SoundService extends Service implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        AudioManager.OnAudioFocusChangeListener, SoundFader.FadeCallback {
    public static final String[] AMBIENT_SOUNDS = new String[] {
            "[00]_Amb_Single_001_dog3.mp3",
            "[01]_Amb_Single_002_Owl1.mp3",
            "[02]_Amb_Single_003_dog4.mp3",
            "[03]_Amb_Single_004_Nail.mp3",
            "[04]_Amb_Single_005_HorseA.mp3",
            "[05]_Amb_Single_006_Eagle.mp3",
            "[06]_Amb_Single_007_Cow_A.mp3",
            "[07]_Amb_Single_008_rooster_A.mp3",
            "[08]_Amb_Single_009_Crow.mp3",
            "[09]_Amb_Single_010_Hammer_A.mp3",
            "[10]_Amb_Single_011_Owl_B.mp3",
            "[11]_Amb_Single_012_Pottery.mp3",
            "[12]_Amb_Single_013_Bird_A.mp3",
            "[13]_Amb_Single_014_Church.mp3",
            "[14]_Amb_Single_015_Sheep.mp3",
            "[15]_Amb_Single_016_Hit.mp3",
            "[16]_Amb_Single_017_Horse_B.mp3",
            "[17]_Amb_Single_018_Metal_Drop.mp3",
            "[18]_Amb_Single_019_Blacksmith.mp3",
            "[19]_Amb_Single_020_Bird.mp3",
            "[20]_Amb_Single_021_Metal_Drop.mp3",
            "[21]_Amb_Single_022_Chicken.mp3",
            "[22]_Amb_Single_023_Bird.mp3",
            "[23]_Amb_Single_024_Wings.mp3",
            "[24]_Amb_Single_025_Bamboo.mp3",
            "[25]_Amb_Single_026_Chicken.mp3",
            "[26]_Amb_Single_027_Dog.mp3",
            "[27]_Amb_Single_028_Metal.mp3",
            "[28]_Amb_Single_029_Chan.mp3",
            "[29]_Amb_Single_030_Horse.mp3",
            "[30]_Amb_Single_031_Horse.mp3",
            "[31]_Amb_Single_032_Church.mp3",
            "[32]_Amb_Single_033_Dog.mp3",
            "[33]_Amb_Single_035_Lumber.mp3",
            "[34]_Amb_Single_036_WorkMetal.mp3",
            "[35]_Amb_Single_037_HorseGrain.mp3",
            "[36]_Amb_Single_038_Rocks.mp3",
            "[37]_Amb_Single_039_Wagon.mp3",
            "[38]_Amb_Single_040_Shovel.mp3",
            "[39]_Amb_Single_041_Turkey.mp3",
    };

    static {
        // For the KINGDOMS store, slots 13 and 31 are overwritten with the entries just before
        // them, so those slots reuse the preceding sound.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            AMBIENT_SOUNDS[13] = AMBIENT_SOUNDS[12];
            AMBIENT_SOUNDS[31] = AMBIENT_SOUNDS[30];
        }
    }

    public static final String[] FESTIVAL_MUSIC = new String[] {
            "IO_Imperial_Festive_02.mp3"
    };
    public static final String[] AMBIENT_MUSIC = new String[] {
            "IO_Imperial_Ambient_03.mp3"
    };
    public static final String[] BATTLE_MUSIC = new String[] {
            "IO_Battle_03.mp3"
    };

    MusicPlayer musicChannel;
    CallbackPlayer musicPlayer;
    private SoundEffectPlayer effectsPlayer;

    /**
     * Set by SoundBinder.start and cleared by pause; it decides whether onFadeComplete and
     * preference changes restart playback.
     */
    boolean started;
    /**
     * Selects musicPlayer, when true, or musicChannel, when false, as the one player that sounds.
     */
    boolean festivalActive;
    private boolean ambientEnabled;
    String currentGroup;
    /**
     * The last group requested through changeGroup; the festival finish listener switches to it.
     */
    String pendingGroup;
    SoundFader fader;
    private SoundBinder binder;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();

        festivalActive = false;
        ambientEnabled = true;
        binder = new SoundBinder(this);
        musicChannel = new AutoAdvancePlayer();
        effectsPlayer = new SoundEffectPlayer();
        musicPlayer = new CallbackPlayer();
        // Only during the festival does a finished track move to pendingGroup and reload. For
        // example, after changeGroup("default") during the festival, playback returns to peace
        // music when the festival track ends.
        musicPlayer.listener = new CallbackPlayer.OnFinishedListener() {
            @Override
            public void onFinished() {
                if (festivalActive) {
                    currentGroup = pendingGroup;
                    onFadeComplete();
                }
            }
        };
        fader = new SoundFader(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Focus is requested once here. Later changes arrive in onAudioFocusChange.
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }

        if (musicPlayer != null) {
            musicPlayer.release();
        }

        if (musicChannel != null) {
            musicChannel.release();
        }

        if (effectsPlayer != null) {
            effectsPlayer.release();
        }
    }

    @Override
    public void onAudioFocusChange(int focus) {
        // Every kind of loss, even a duckable one, pauses playback. Regaining focus does not
        // resume it; a client must call start again.
        switch (focus) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                pause();
                break;
            default:
        }
    }

    public final void pause() {
        // Clearing started lets the next SoundBinder.start reapply volumes and resume.
        if (started) {
            musicChannel.stop();
            musicPlayer.stop();
            effectsPlayer.cancelReload();

            started = false;
        }
    }

    final void resume() {
        // Exactly one music player runs, and the other is stopped first so the two never overlap.
        if (festivalActive) {
            musicChannel.stop();
            musicPlayer.play();
        } else {
            musicPlayer.stop();
            musicChannel.play();
        }

        startEffects();
    }

    private void startEffects() {
        // ambientEnabled is true from onCreate, and after any fade only for the "default" group.
        if (ambientEnabled) {
            effectsPlayer.scheduleReload();
        }
    }

    @Override
    public final void onFadeComplete() {
        Playlist music = null;
        // A null or empty group is treated as "default". Only "startFestival" selects the festival
        // playlist, and any other name, such as "underAttack", loads the under-attack playlist.
        String group = (currentGroup != null && !currentGroup.equals(""))
                        ? currentGroup
                        : "default";

        if ("startFestival".equals(group)) {
            music = new Playlist(this, "sound/music/festival");
        }

        // Reset so that only the "default" branch below turns ambient effects back on. Otherwise
        // the pending effect reload is cancelled.
        ambientEnabled = false;
        if (music != null) {
            festivalActive = true;
            musicPlayer.setSource(music);
        } else {
            festivalActive = false;
            String volumeKey = "default".equals(group) ? "sound/music/peace" : "sound/music/underAttack";
            Playlist playlist = new Playlist(this, volumeKey);
            musicChannel.setSource(playlist);
        }

        if ("default".equals(group)) {
            ambientEnabled = true;
            ShufflePlaylist effectSource = new ShufflePlaylist(this, "sound/effects");
            effectsPlayer.setSource(effectSource);
        }

        if (!ambientEnabled) {
            effectsPlayer.cancelReload();
        }

        applyVolumes();

        // When not started, sources and volumes are prepared but nothing plays until start.
        if (started) {
            resume();
        }
    }

    final void applyVolumes() {
        SharedPreferences preferences = this.preferences;
        // The silenced state overrides both stored volumes.
        if (AudioSettings.isSilenced(preferences)) {
            muteAll();
        } else {
            applyMusicVolume(preferences);
            applySoundsVolume(preferences);
        }
    }

    private void applySoundsVolume(SharedPreferences preferences) {
        float volume = readVolume(preferences, "sounds_volume_settings");
        effectsPlayer.setVolume(volume);
    }

    private void applyMusicVolume(SharedPreferences preferences) {
        float volume = readVolume(preferences, "music_volume_settings");
        musicChannel.setVolume(volume);
        musicPlayer.setVolume(volume);
    }

    private static float readVolume(SharedPreferences preferences, String key) {
        // Settings are stored as percentages, so a value of 75 gives a volume of 0.75.
        return AudioSettings.getVolumeSetting(preferences, key) / 100f;
    }

    private void muteAll() {
        musicChannel.setVolume(0);
        musicPlayer.setVolume(0);
        effectsPlayer.setVolume(0);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean muted = AudioSettings.isSilenced(sharedPreferences);

        // Unmuting restores both volumes from the settings, since muteAll had set every player to
        // zero.
        if ("mute_settings".equals(key) || "mute_device_state".equals(key)) {
            if (muted) {
                muteAll();
                return;
            }

            applyMusicVolume(sharedPreferences);
            applySoundsVolume(sharedPreferences);

            if (started) {
                refreshPlayback();
            }

            return;
        }

        // Volume keys are ignored while muted, so changing a slider never unmutes. Any other key
        // that changes while unmuted and started also refreshes playback.
        if (!muted) {
            if ("music_volume_settings".equals(key)) {
                applyMusicVolume(sharedPreferences);
            }

            if ("sounds_volume_settings".equals(key)) {
                applySoundsVolume(sharedPreferences);
            }

            if (started) {
                refreshPlayback();
            }
        }
    }

    /**
     * Like resume, but it calls resume rather than play on the active player.
     */
    private void refreshPlayback() {
        if (festivalActive) {
            musicChannel.stop();
            musicPlayer.resume();
        } else {
            musicPlayer.stop();
            musicChannel.resume();
        }

        startEffects();
    }
}
