/*
 * Draws one flash animation player over an image view's picture, using one of three clipping modes
 * chosen in onDraw. The default mode clips to the canvas clip bounds widened on every side. The
 * local mode keeps the widened left and right edges but takes the top and bottom from the view's
 * visible area, with the top moved down. The third mode draws without clipping. playAnimation
 * replaces the player, and releaseAnimation, also run on detach, stops it.
 */
package org.pelrirel.android.v6.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.kingdomsonline.android.cafebazaar.R;

public class AnimationLayerImageView extends AppCompatImageView {

    /**
     * Public and null whenever nothing is playing.
     */
    public FLAViewPlayer animation;
    private Queue<PendingAnimation> pendingQueue;
    /**
     * Taken from the canvas on the first clipped draw and reused afterwards, so later changes to
     * the canvas clip bounds do not move it.
     */
    private Rect clipBounds;
    private Rect localRect;
    private boolean shouldClip;
    /**
     * Only looked at when shouldClip is false.
     */
    private boolean shouldClipByLocalRect;
    /**
     * Pixel size of the dp7 dimension, read once in setup; it moves the top edge of the local clip
     * down.
     */
    private int localClipInset;

    public AnimationLayerImageView(Context context) {
        super(context);
        setup();
    }

    public AnimationLayerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public AnimationLayerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        // Needed for the same reason as in any view that paints in onDraw: without it, onDraw may
        // be skipped.
        setWillNotDraw(false);
        pendingQueue = new ArrayBlockingQueue<>(1);
        shouldClip = true;
        localClipInset = getResources().getDimensionPixelSize(R.dimen.dp7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animation != null) {
            // save and restoreToCount keep the replaced clip limited to the animation, so the
            // image and later drawing keep the normal clip.
            if (shouldClip) {
                int restoreToCount = canvas.save();
                if (clipBounds == null) {
                    clipBounds = canvas.getClipBounds();

                    // enlarge the clip area beyond the canvas clip bounds on every side
                    int inset = getResources().getDimensionPixelSize(R.dimen.dp50);
                    clipBounds.inset(-inset, -inset);
                }
                // REPLACE drops the clip inherited from the parent, so the animation can spill
                // past the view's edges up to the widened rectangle.
                canvas.clipRect(clipBounds, Region.Op.REPLACE);

                animation.draw(canvas);

                canvas.restoreToCount(restoreToCount);
            } else if (shouldClipByLocalRect) {
                int restoreToCount = canvas.save();

                if (clipBounds == null) {
                    clipBounds = canvas.getClipBounds();

                    // widen the clip area horizontally; only its left and right edges are used below
                    int inset = getResources().getDimensionPixelSize(R.dimen.dp50);
                    clipBounds.inset(-inset, inset);
                }

                if (localRect == null) {
                    localRect = new Rect();
                }
                // Recomputed on every draw, so the vertical edges follow the visible part of the
                // view. For example, with visible rows 0 to 300 and localClipInset of 21 px, the
                // animation is clipped to rows 21 to 300.
                getLocalVisibleRect(localRect);
                localRect.set(clipBounds.left, localRect.top + localClipInset, clipBounds.right, localRect.bottom);

                canvas.clipRect(localRect, Region.Op.REPLACE);

                animation.draw(canvas);

                canvas.restoreToCount(restoreToCount);
            } else {
                animation.draw(canvas);
            }
        }
    }

    /**
     * Stops any previous player before building the new one. The listener is cleared, and the
     * player is returned so the caller can attach its own listener.
     */
    public final FLAViewPlayer playAnimation(AnimationFactory.AnimationOptions spec) {
        releaseAnimation();
        animation = (FLAViewPlayer) spec.build(this);
        animation.listener = null;
        animation.playFromFrame(0);
        return animation;
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseAnimation();
        super.onDetachedFromWindow();
    }

    public final void releaseAnimation() {
        if (pendingQueue != null) {
            pendingQueue.clear();
        }

        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    /**
     * shouldClip is tested first in onDraw, so setting it true wins over the local mode even if
     * that flag is still set.
     */
    public void setShouldClip(boolean shouldClip) {
        this.shouldClip = shouldClip;
    }

    public void setShouldClipByLocalRect(boolean shouldClipByLocalRect) {
        // Turning local mode on turns the default mode off. Turning it off again leaves shouldClip
        // false, so there is no clipping at all until setShouldClip(true) is called.
        if (shouldClipByLocalRect) {
            shouldClip = false;
        }
        this.shouldClipByLocalRect = shouldClipByLocalRect;
    }
}
