package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.StyleableAttrs.Attrs;

/**
 * RelativeLayout capped by optional maximum width and height in pixels. The value -1 means no cap.
 */
public class SizeLimitedRelativeLayout extends RelativeLayout {
    private int maxHeightPx = -1;
    private int maxWidthPx = -1;

    /**
     * Returns the value of <code>maxHeightPx</code>.
     * @return <code>int</code>
     */
	public int getMaxHeightPx() {
		return maxHeightPx;
	}

	/**
	 * Assigning a value to the field <code>maxHeightPx</code>.
	 * @param maxHeightPx
	 */
	public void setMaxHeightPx(int maxHeightPx) {
		this.maxHeightPx = maxHeightPx;
	}

	/**
	 * Returns the value of <code>maxWidthPx</code>.
	 * @return <code>int</code>
	 */
	public int getMaxWidthPx() {
		return maxWidthPx;
	}

	/**
	 * Assigning a value to the field <code>maxWidthPx</code>.
	 * @param maxWidthPx
	 */
	public void setMaxWidthPx(int maxWidthPx) {
		this.maxWidthPx = maxWidthPx;
	}

	public SizeLimitedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, Attrs.SizeLimitedView, defStyle, 0);

        // Index 0 is the height and index 1 the width in Attrs.SizeLimitedView. -1 is the default
        // when the attribute is unset.
        maxHeightPx = a.getDimensionPixelSize(0, -1);
        maxWidthPx = a.getDimensionPixelSize(1, -1);
        a.recycle();
	}

	public SizeLimitedRelativeLayout(Context context) {
        this(context, null);
    }

    public SizeLimitedRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Adjust width as necessary
		if (maxWidthPx > 0) {
			int measureMode = View.MeasureSpec.AT_MOST;
			int measureSpec = View.MeasureSpec.makeMeasureSpec(maxWidthPx, measureMode);
			// The parent's spec is replaced outright with AT_MOST maxWidthPx, so a cap of 200
			// applies even if the parent offered less.
			widthMeasureSpec = measureSpec;
		}

		// Adjust height as necessary
		if (maxHeightPx > 0) {
			int measureMode = View.MeasureSpec.AT_MOST;
			int measureSpec = View.MeasureSpec.makeMeasureSpec(maxHeightPx, measureMode);
			// Zero or negative leaves the parent's height spec untouched.
			heightMeasureSpec = measureSpec;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
