/*
 * A view animation that moves a view's layout width and height back and forth between a start size
 * and an end size, 500 ms per leg, until it is cancelled.
 */
package org.pelrirel.android.v6.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ResizeAnimation extends Animation {
    private double startHeight;
    private double startWidth;
    private double endHeight;
    private double endWidth;
    private View target;

    public ResizeAnimation(View target, double startWidth, double startHeight, double endWidth, double endHeight) {
        this.endHeight = endHeight;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.startWidth = startWidth;
        this.target = target;
        setDuration(500);
        // With INFINITE and REVERSE, the view grows toward the end size, then shrinks back to the
        // start size, and repeats.
        setRepeatCount(Animation.INFINITE);
        setRepeatMode(Animation.REVERSE);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: with a start of 100, an end of 200 and an interpolatedTime of
        // 0.25, the result is 125. The int casts below drop any fraction.
        double newHeight = startHeight + (endHeight - startHeight) * interpolatedTime;
        double newWidth = startWidth + (endWidth - startWidth) * interpolatedTime;
        ViewGroup.LayoutParams params = target.getLayoutParams();

        params.height = (int) newHeight;
        params.width = (int) newWidth;
        // New layout params only take effect after a layout pass, so one is requested on every
        // animation frame.
        target.requestLayout();
    }
}
