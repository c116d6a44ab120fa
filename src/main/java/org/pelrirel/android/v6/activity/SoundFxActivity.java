/*
 * Base activity that plays sound effects from a SoundPool and drives a bound background sound
 * service. soundIds records each loaded resource; onPause remembers them and, 500 ms later,
 * replaces the pool, so onResume loads them again. The service is bound on resume and paused when
 * the screen is off, the UI is hidden, or another package's activity is on top; it is unbound when
 * the activity finishes or is destroyed.
 */
package org.pelrirel.android.v6.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.sound.SoundControl;
import org.pelrirel.android.v6.sound.SoundService;
import org.pelrirel.android.v6.util.AudioSettings;

public abstract class SoundFxActivity extends BaseActivity {
    protected SoundControl soundService;
    protected boolean restarted;
    SoundPool soundPool;
    /**
     * Maps each loaded sound resource id to its SoundPool sample id; loadSound uses it to skip
     * resources already loaded.
     */
    Map<Integer, Integer> soundIds;
    /**
     * Resource ids remembered in onPause for reloading into a recreated pool on resume.
     */
    private Set<Integer> pendingSounds;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceDisconnected(ComponentName name) {
            soundService = null;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            soundService = (SoundControl) service;
            onSoundServiceBound();
        }
    };

    private static SoundPool createSoundPool() {
        // Up to 5 simultaneous streams on the music stream, matching the volume control stream set
        // in onCreate.
        return new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        pendingSounds = new HashSet<>();
        soundIds = new HashMap<>();
        soundPool = createSoundPool();
    }

    /**
     * Called when the service connects and on each resume where the service is already bound.
     */
    protected abstract void onSoundServiceBound();

    private void unbindSoundService() {
        unbindService(serviceConnection);
        soundService = null;
    }

    protected final void resumeSound() {
        if (soundService != null && isScreenOn()) {
            soundService.start();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels a pool recreation still pending from onPause, so a resume within 500 ms keeps
        // the old pool and soundIds.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // soundPoolReady becomes true after the first recreation and stays true; loadSound then
        // skips ids still in soundIds, so only cleared sounds are loaded again.
        if (soundPoolReady) {
            for (int sound : pendingSounds) {
                loadSound(sound);
            }
        }
        if (soundService == null) {
            bindService(new Intent(this, SoundService.class),
                    serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            onSoundServiceBound();
        }
    }

    @SuppressLint("UseSparseArrays")
    public final void loadSound(int soundRes) {
        if (soundIds == null || soundPool == null) {
            soundIds = new HashMap<>();
            soundPool = createSoundPool();
        }
        if (!soundIds.containsKey(soundRes)) {
            try {
                // Priority 1; the returned id is recorded at once, even before the sample has
                // finished loading.
                int poolId = soundPool.load(this, soundRes, 1);
                soundIds.put(soundRes, poolId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public final void unloadSound(int soundRes) {
        if (soundIds.containsKey(soundRes)) {
            int poolId = soundIds.get(soundRes);
            if (soundPool.unload(poolId)) {
                soundIds.remove(soundRes);
            }
        }
    }

    public final void playSound(int soundRes) {
        if (soundIds.containsKey(soundRes)) {
            if (AudioSettings.isSilenced(null)) {
                return;
            }
            int soundId = soundIds.get(soundRes);
            if (soundId != 0) {
                int soundLevel = AudioSettings.getSoundVolume();
                if (soundLevel > 0) {
                    // Divides the level by 100, e.g. 75 gives 0.75 on both channels, played once
                    // at normal rate.
                    float volume = ((float) soundLevel) / 100.0f;
                    soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
                }
            }
        }
    }

    boolean soundPoolReady = false;
    private Handler handler;

    @Override
    public void onPause() {
        super.onPause();

        // Snapshot taken before the delayed task clears soundIds.
        pendingSounds = new HashSet<>(soundIds.keySet());
        // Recreate the pool shortly after pausing; the remembered sounds are reloaded on resume.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                soundIds.clear();
                soundPool.release();
                soundPool = createSoundPool();
                // From here on, resumes reload pendingSounds into the fresh pool.
                soundPoolReady = true;
            }
        }, 500);

        // Background sound keeps playing through a pause unless the screen is off.
        if (!isScreenOn()) {
            stopSound();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN and stronger levels mean the UI is no longer visible, so
        // background sound is paused.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            stopSound();
        }
    }

    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            return powerManager.isScreenOn();
        } else {
            // Without a PowerManager the screen counts as off, so resumeSound does nothing.
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unbinding from the service if the activity is finishing.
        if (soundService != null && isFinishing()) {
            unbindSoundService();
        }

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at the most recent task's top activity; sound pauses only if it belongs to another
        // package, so moving between this app's activities keeps it playing.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            if (!topActivity.getPackageName().equals(getPackageName())) {
                stopSound();
            }
        }
    }

    public final void stopSound() {
        if (soundService != null) {
            soundService.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        soundIds.clear();
        // Unbinds only if still bound; stopAndUnbindSound or onStop may already have done so.
        if (soundService != null) {
            unbindSoundService();
        }
    }

    /**
     * Called from CrashHandler to pause and release the service before the process is killed.
     */
    public final void stopAndUnbindSound() {
        if (soundService != null) {
            soundService.pause();
            unbindSoundService();
        }
    }

}
