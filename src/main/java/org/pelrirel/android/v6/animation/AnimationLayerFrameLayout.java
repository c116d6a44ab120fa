/*
 * Plays flash animation players drawn on top of a frame layout's own content. One exclusive
 * player, held in currentAnimation, is replaced by startAnimation, by startAnimationWithEntity or
 * by FrameAnimationRunnable. Separately, playNext builds players from specs queued by enqueue and
 * adds them to a list that keeps growing until clearAnimations. The methods here do their building
 * and starting inside Runnables posted to the view's message queue. onDraw paints the exclusive
 * player first and then each listed player on top of it. Detaching from the window stops every
 * player and empties the queue.
 */
package org.pelrirel.android.v6.animation;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;

public class AnimationLayerFrameLayout extends FrameLayout {

    /**
     * Called right after a player has been built, given its listener and started, on both the
     * exclusive path and the queued path.
     */
    public interface OnAnimationListener {
        void onAnimationStarted(FLAViewPlayer player);
    }

    /**
     * Players started by playNext. The list is created on first use, keeps players after they
     * finish, and is only stopped and emptied by clearAnimations.
     */
    ArrayList<FLAViewPlayer> animations;
    /**
     * Package-private so FrameAnimationRunnable can stop and replace it directly.
     */
    FLAViewPlayer currentAnimation;
    /**
     * Specs waiting for playNext, taken oldest first.
     */
    private Queue<PendingAnimation> pendingQueue;
    OnAnimationListener onAnimationListener;

    public AnimationLayerFrameLayout(Context context) {
        super(context);
        setup();
    }

    public AnimationLayerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public AnimationLayerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimationLayerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup() {
        // FrameLayout skips onDraw by default; without this call the players would never be
        // painted.
        setWillNotDraw(false);
        // Capacity is 15, and add on a full ArrayBlockingQueue throws IllegalStateException, so at
        // most 15 specs may wait between playNext calls.
        pendingQueue = new ArrayBlockingQueue<>(15);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The exclusive player is drawn first, so queued players are drawn over it, later ones on
        // top in insertion order.
        if (currentAnimation != null) {
            currentAnimation.draw(canvas);
        }

        if (animations != null) {
            for (FLAViewPlayer player : animations) {
                player.draw(canvas);
            }
        }
    }

    /**
     * Queued with no callback and frame -1, so the player built later gets a null listener and
     * skips the seek.
     */
    public final void enqueue(AnimationFactory.AnimationOptions spec) {
        PendingAnimation pending = new PendingAnimation(spec);
        pendingQueue.add(pending);
    }

    /**
     * Takes one spec per call. If the queue is empty, nothing is posted at all, not even runnable.
     * Otherwise the build is posted at once and runnable follows after maxDelay ms, whatever the
     * animation's length. With maxDelay 2000, a runnable that calls playNext again would start one
     * queued spec every two seconds until the queue is drained.
     */
    public final void playNext(Runnable runnable, long maxDelay) {
        if (pendingQueue.size() > 0) {
            // The fields are copied into finals so the posted Runnable can capture them.
            final PendingAnimation pending = pendingQueue.poll();
            final AnimationFactory.AnimationOptions spec = pending.spec;
            final FlaPlayer.FlaEventListener callback = pending.callback;
            final int frame = pending.frame;
            Runnable r = new Runnable() {
                @Override
                public final void run() {
                    if (animations == null) {
                        animations = new ArrayList<>();
                    }
                    // Built on the message-queue thread inside the post. The cast expects the spec
                    // to build an FLAViewPlayer.
                    FLAViewPlayer player = (FLAViewPlayer) spec.build(AnimationLayerFrameLayout.this);
                    if (frame >= 0) {
                        player.seekToFrame(frame);
                    }
                    // The listener is attached before playFromFrame so that events raised from the
                    // first frame reach it.
                    player.listener = callback;
                    animations.add(player);
                    player.playFromFrame(0);
                    if (onAnimationListener != null) {
                        onAnimationListener.onAnimationStarted(player);
                    }
                }
            };
            post(r);
            postDelayed(runnable, maxDelay);
        }
    }

    /**
     * Replaces the exclusive player. The old one is stopped before the new one is built, so two
     * exclusive players never run together. A frame of 0 or more seeks first; -1 skips the seek.
     */
    public final void startAnimation(final AnimationFactory.AnimationOptions spec,
                                     final FlaPlayer.FlaEventListener callback, final int frame) {
        post(new Runnable() {
            @Override
            public final void run() {
                if (currentAnimation != null) {
                    currentAnimation.stop();
                    currentAnimation = null;
                }
                currentAnimation = (FLAViewPlayer) spec.build(AnimationLayerFrameLayout.this);
                if (frame >= 0) {
                    currentAnimation.seekToFrame(frame);
                }
                currentAnimation.listener = callback;
                currentAnimation.playFromFrame(0);
                if (onAnimationListener != null) {
                    onAnimationListener.onAnimationStarted(currentAnimation);
                }
            }
        });
    }

    /**
     * Same steps as startAnimation, but the player is built from spec together with entity.
     */
    public final void startAnimationWithEntity(final AnimationFactory.AnimationOptions spec,
                                               final FlaPlayer.FlaEventListener callback, final FLAAnimationEntity entity) {
        final int frame = -1;
        post(new Runnable() {
            @Override
            public final void run() {
                if (currentAnimation != null) {
                    currentAnimation.stop();
                    currentAnimation = null;
                }
                currentAnimation = (FLAViewPlayer) spec.build(AnimationLayerFrameLayout.this, entity);
                if (frame >= 0) {
                    currentAnimation.seekToFrame(frame);
                }
                currentAnimation.listener = callback;
                currentAnimation.playFromFrame(0);
                if (onAnimationListener != null) {
                    onAnimationListener.onAnimationStarted(currentAnimation);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Players are cleared before super runs, so they are stopped while the view is still
        // attached.
        clearAnimations();
        super.onDetachedFromWindow();
    }

    /**
     * Each part is null-checked, so a repeat call only clears what is left. The list object is
     * kept and reused by later playNext calls.
     */
    public final void clearAnimations() {
        if (pendingQueue != null) {
            pendingQueue.clear();
        }

        if (currentAnimation != null) {
            currentAnimation.stop();
            currentAnimation = null;
        }

        if (animations != null) {
            for (FLAViewPlayer animation : animations) {
                animation.stop();
            }
            animations.clear();
        }
    }

    public void setOnAnimation(OnAnimationListener onAnimationListener) {
        this.onAnimationListener = onAnimationListener;
    }

    public FLAViewPlayer getCurrentAnimation() {
        return currentAnimation;
    }
}
