/*
 * Plays a short effect every 15 seconds. reloadSource loads the source's next track into a
 * one-stream SoundPool, and the load-complete listener plays it once at the current volume and
 * then unloads it. reloadSource reposts itself on the Handler, so after scheduleReload the cycle
 * repeats until setSource, setVolume, cancelReload or release removes the pending task. A null
 * source or a volume of zero ends the cycle at its next run.
 */
package org.pelrirel.android.v6.sound.a;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import java.io.IOException;

import org.pelrirel.android.v6.sound.b.TrackSource;

public final class SoundEffectPlayer extends PlayerBase {
	private SoundPool soundPool;
	private Handler handler;
	private final Runnable reloadTask = new Runnable() {
		@Override
		public final void run() {
			reloadSource();
		}
	};

	public SoundEffectPlayer() {
		// One stream, so only a single effect sounds at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public final void onLoadComplete(SoundPool pool, int id, int status) {
				// Status 0 is a successful load; failed loads are neither played nor unloaded.
				if (status == 0) {
					// Priority 1, loop 0 for a single play, rate 1.0 for normal speed.
					pool.play(id, volume, volume, 1, 0, 1.0f);
					// Unloading right after play frees the sample, so every cycle loads its track
					// afresh.
					pool.unload(id);
				}
			}
		});
		// The Handler binds to the constructing thread's looper, and reloadTask runs on that
		// thread.
		handler = new Handler();
	}

	public final void setSource(TrackSource source) {
		cancelReload();
		this.source = source;
	}

	public final void scheduleReload() {
		cancelReload();
		handler.postDelayed(reloadTask, 15 * 1000);
	}

	public final void release() {
		soundPool.release();
		source = null;
		handler.removeCallbacks(reloadTask);
	}

	public final void cancelReload() {
		handler.removeCallbacks(reloadTask);
	}

	@Override
	public final void setVolume(float volume) {
		super.setVolume(volume);
		// Changing the volume drops any pending reload; scheduleReload must be called again to
		// resume the cycle.
		cancelReload();
	}

	private void reloadSource() {
		if (source != null && Float.compare(volume, 0) != 0) {
			AssetFileDescriptor afd = openAssetDescriptor(source.nextTrack());
			soundPool.load(afd, 1);
			// Posted again on each run, which keeps the 15-second cycle going.
			handler.postDelayed(reloadTask, 15 * 1000);
			if (afd != null) {
				try {
					afd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
