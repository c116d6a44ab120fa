/*
 * Fades a MusicPlayer's volume down to zero in timed handler steps, then notifies a FadeCallback.
 * The caller first calls startFade to capture the channel and its current volume, then resets step
 * and posts tick. tick runs every 120 ms for steps 0 to 50, about six seconds in all, and calls
 * back after the last step.
 */
package org.pelrirel.android.v6.sound;

import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import org.pelrirel.android.v6.sound.a.MusicPlayer;

public final class SoundFader {
    private static final int TOTAL_STEPS = 50;
    private static final float FADE_STEP = 0.02F;
    private static final long STEP_DELAY = 120;

    FadeState state;
    int step;

    Interpolator interpolator;
    Handler handler;
    FadeCallback listener;

    // Lowers the channel volume step by step, then notifies the callback.
    Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The fraction reaches 1.0 at step 50. An AccelerateInterpolator with factor 0.5
            // computes t^(2*0.5) = t, so the fade is linear. For example, with a start volume of
            // 0.8, step 25 gives 0.8 - 0.5*0.8 = 0.4.
            float volume = step * FADE_STEP;
            float interpolation = interpolator.getInterpolation(volume);

            // When state is null, the volume is left alone but steps still count toward the
            // callback.
            if (state != null) {
                float amount = state.startVolume - interpolation * state.volumeRange;
                state.channel.setVolume(amount);
            }

            if (step < TOTAL_STEPS) {
                handler.postDelayed(this, STEP_DELAY);
            } else {
                handler.removeCallbacks(this);
                if (listener != null) {
                    listener.onFadeComplete();
                }
            }

            step++;
        }
    };


    public SoundFader(FadeCallback callback) {
        interpolator = new AccelerateInterpolator(0.5f);
        // The handler binds to the Looper of the constructing thread, so the fader must be built
        // on a thread that has one.
        handler = new Handler();
        listener = callback;
        step = 0;
    }

    public final void startFade(MusicPlayer channel) {
        FadeState newState = new FadeState();
        newState.channel = channel;
        newState.startVolume = channel.getVolume();
        // The range equals the start volume, so the last step lands exactly on zero.
        newState.volumeRange = newState.startVolume / 1f;

        state = newState;
    }

    public interface FadeCallback {
        void onFadeComplete();
    }

    static final class FadeState {
        MusicPlayer channel;
        float startVolume;
        float volumeRange;
    }
}
