/*
 * Same title background animation as the frame-layout version, but for a RelativeLayout. Whether
 * the view is attached is tracked in a flag, not read from the window token. The animation is
 * loaded 700 ms after attach when AnimationSettings.isEnabled() returns true, waiting for layout
 * if the view has no size yet. It is drawn clipped to the canvas bounds with the top raised, and
 * stopped on detach.
 */
package org.pelrirel.android.v6.animation;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class TitleAnimationRelativeLayout extends RelativeLayout {

    private FLAViewPlayer animation;
    private Rect clipRect;
    /**
     * Set true on attach and false on detach. loadAnimation uses it to ignore a delayed load that
     * arrives after detaching.
     */
    private boolean attached;

    public TitleAnimationRelativeLayout(Context context) {
        super(context);
        // Needed so the onDraw override below is actually called.
        setWillNotDraw(false);
    }

    public TitleAnimationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public TitleAnimationRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleAnimationRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animation != null) {
            int restoreToCount = canvas.save();
            // Taken once on the first draw with an animation. The top moves up by the dp2 size, so
            // clip bounds of 0,0,400,80 with dp2 at 4 px become 0,-4,400,80.
            if (clipRect == null) {
                clipRect = canvas.getClipBounds();
                int dp2 = getResources().getDimensionPixelSize(R.dimen.dp2);
                clipRect.top -= dp2;
            }
            // REPLACE drops the parent's clip, and restoreToCount undoes it after the animation is
            // drawn.
            canvas.clipRect(clipRect, Region.Op.REPLACE);
            animation.draw(canvas);
            canvas.restoreToCount(restoreToCount);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set before scheduling the load, so the check in loadAnimation sees the view as attached.
        attached = true;

        if (AnimationSettings.isEnabled()) {
            // This Runnable is not kept for cancelling; the attached flag makes a run after detach
            // do nothing.
            postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Zero width or height means layout is not done, and the pivot would be zero.
                    if (getHeight() == 0 || getWidth() == 0) {
                        ViewUtils.runOnGlobalLayout(TitleAnimationRelativeLayout.this,
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public final void onGlobalLayout() {
                                        loadAnimation();
                                    }
                                });
                    } else {
                        loadAnimation();
                    }
                }
            }, 700);
        }
    }

    final void loadAnimation() {
        // Returns if the view was detached before the delayed load ran, so no player starts
        // off-window.
        if (!attached) {
            return;
        }
        // A player that is already running is stopped before being replaced.
        if (animation != null) {
            animation.stop();
        }
        AnimationFactory.AnimationOptions spec =
                new AnimationFactory.AnimationOptions(R.raw.line_gloss_pop_background_title);
        spec.startFrame = 0;
        spec.setPivot(getWidth(), getHeight());
        animation = (FLAViewPlayer) spec.build(this);
        animation.playFromFrame(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared first, so a load that is still pending returns without doing anything.
        attached = false;
        if (animation != null) {
            animation.stop();
            animation = null;
        }

        super.onDetachedFromWindow();
    }
}
