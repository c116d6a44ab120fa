/*
 * Frame layout that paints an optional FLAViewPlayer frame over its normal content on every draw,
 * and stops and drops that player when the view leaves the window.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;

/**
 * {@link FrameLayout} that uses {@link FLAViewPlayer} to draw itself.
 * <p>
 * It is just like {@link IOAnimatedImageView} but without the default drawable.
 */

public class IOAnimatedFrameLayout extends FrameLayout {

    private FLAViewPlayer animation;

    public IOAnimatedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; clearing that flag lets the animation overlay be
        // painted.
        setWillNotDraw(false);
    }

    public IOAnimatedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
    protected void onDetachedFromWindow() {
        // The player is stopped and released here, so a later attach starts without one.
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        super.onDetachedFromWindow();
    }
}
