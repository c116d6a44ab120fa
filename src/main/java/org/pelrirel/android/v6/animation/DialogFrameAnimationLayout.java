/*
 * Plays one fixed background animation that is sized to the layout. It starts 700 ms after the
 * view is attached, and only if AnimationSettings.isEnabled() returns true. If the view still has
 * no size when the delay ends, loading waits for a global layout pass through
 * ViewUtils.runOnGlobalLayout, so the pivot gets real dimensions. The delayed load is kept in a
 * field so that detaching before it runs can cancel it.
 */
package org.pelrirel.android.v6.animation;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class DialogFrameAnimationLayout extends FrameLayout {

    private FLAViewPlayer animation;
    /**
     * Kept only so that onDetachedFromWindow can remove it from the message queue.
     */
    private Runnable pendingLoad;

    public DialogFrameAnimationLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public DialogFrameAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public DialogFrameAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DialogFrameAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animation != null) {
            animation.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // When the setting is off, nothing is scheduled, animation stays null, and onDraw draws
        // only the layout itself.
        if (AnimationSettings.isEnabled()) {
            postDelayed(pendingLoad = new Runnable() {
                @Override
                public final void run() {
                    // A zero width or height means layout has not finished yet, and loading now
                    // would give the animation a pivot of zero.
                    if (getHeight() == 0 || getWidth() == 0) {
                        ViewUtils.runOnGlobalLayout(DialogFrameAnimationLayout.this,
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

    /**
     * The pivot is taken from the current size, so this must run only after layout has given the
     * view its width and height.
     */
    final void loadAnimation() {
        AnimationFactory.AnimationOptions spec = new AnimationFactory.AnimationOptions(
                R.raw.line_gloss_pop_background_main);
        spec.startFrame = 0;
        spec.setPivot(getWidth(), getHeight());
        animation = (FLAViewPlayer) spec.build(this);
        animation.playFromFrame(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A load not yet due is cancelled, and the player is stopped and dropped before the detach
        // is passed on, so nothing is drawn or started after leaving the window.
        removeCallbacks(pendingLoad);
        if (animation != null) {
            animation.stop();
            animation = null;
        }

        super.onDetachedFromWindow();
    }
}
