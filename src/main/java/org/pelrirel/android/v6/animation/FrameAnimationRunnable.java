/*
 * Replaces an AnimationLayerFrameLayout's exclusive player with one built from a spec and an
 * entity, then plays it from startFrame, with pauseFrame as its end frame. It reads and writes the
 * layout's package-private fields directly, doing the same steps as startAnimationWithEntity plus
 * the frame range. The caller decides when and where it runs.
 */
package org.pelrirel.android.v6.animation;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;

public final class FrameAnimationRunnable implements Runnable {
    final AnimationLayerFrameLayout layout;
    final AnimationFactory.AnimationOptions spec;
    final FLAAnimationEntity entity;
    final int frame;
    final FlaPlayer.FlaEventListener callback;
    final int pauseFrame;
    final int startFrame;

    public FrameAnimationRunnable(AnimationLayerFrameLayout layout, AnimationFactory.AnimationOptions spec,
                                  FLAAnimationEntity entity, int frame, FlaPlayer.FlaEventListener callback,
                                  int pauseFrame, int startFrame) {
        this.layout = layout;
        this.spec = spec;
        this.entity = entity;
        this.frame = frame;
        this.callback = callback;
        this.pauseFrame = pauseFrame;
        this.startFrame = startFrame;
    }

    @Override
    public final void run() {
        // The old player is stopped before the new one is built, so two exclusive players never
        // run together.
        if (layout.currentAnimation != null) {
            layout.currentAnimation.stop();
            layout.currentAnimation = null;
        }
        layout.currentAnimation = (FLAViewPlayer) spec.build(layout, entity);
        // Any negative frame skips the seek.
        if (frame >= 0) {
            layout.currentAnimation.seekToFrame(frame);
        }
        // The listener is attached before playback starts, so events from the start frame reach
        // it.
        layout.currentAnimation.listener = callback;
        FLAViewPlayer player = layout.currentAnimation;
        // The pause frame is stored on the player and also handed to its node tree as the end
        // frame, where playback stops.
        player.pauseFrame = pauseFrame;
        player.player.setEndFrame(player.pauseFrame);
        // Playback starts at the caller's startFrame, not at the 0 used by the layout's own start
        // methods.
        layout.currentAnimation.playFromFrame(startFrame);
        if (layout.onAnimationListener != null) {
            layout.onAnimationListener.onAnimationStarted(layout.currentAnimation);
        }
    }
}
