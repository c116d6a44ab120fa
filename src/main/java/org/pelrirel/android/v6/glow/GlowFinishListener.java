/*
 * Playback listener for a started glow animation: when playback pauses, the glow frame is removed
 * from its row wrapper, and resuming does nothing. The manager reference is stored but not used
 * here.
 */
package org.pelrirel.android.v6.glow;

import android.view.ViewGroup;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;

final class GlowFinishListener implements FlaPlayer.FlaEventListener {
    final BuildGlowManager manager;
    final ViewGroup wrapper;
    final AnimationLayerFrameLayout glow;

    GlowFinishListener(BuildGlowManager manager, ViewGroup wrapper, AnimationLayerFrameLayout glow) {
        this.manager = manager;
        this.wrapper = wrapper;
        this.glow = glow;
    }

    @Override
    public void onPlaybackResumed() {
        // no-op
    }

    @Override
    public void onPlaybackPaused() {
        wrapper.removeView(glow);
    }
}
