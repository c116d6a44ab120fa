/*
 * Forces the frame layout's height to be its available width times a ratio, and measures its
 * children against exact sizes in both directions. The ratio defaults to 1, which gives a square,
 * and can be read or changed through the accessors.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AspectRationFrameLayout extends FrameLayout {
    /**
     * Height divided by width, so 0.5 gives a box half as tall as it is wide.
     */
    private float aspectRatio = 1.f;

    public AspectRationFrameLayout(Context context) {
        super(context);
    }

    public AspectRationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRationFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AspectRationFrameLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    // Height follows the measured width scaled by the aspect ratio
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is used whatever the spec mode is. A width of 400 with ratio 0.75 gives 300,
        // and the int cast truncates, so 333 gives 249.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * aspectRatio);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Only stores the value, so the new ratio takes effect at the next measure pass.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
