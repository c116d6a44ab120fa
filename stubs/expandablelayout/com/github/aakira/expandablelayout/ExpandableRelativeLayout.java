// Stand-in for com.github.aakira.expandablelayout.ExpandableRelativeLayout (aakira
// expandable-layout library), which the build cannot use. A vertical RelativeLayout that animates
// its height between the close position and its full measured height, and reports to its listener.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {
    private int duration = 300;
    private TimeInterpolator interpolator = new LinearInterpolator();
    private boolean expanded = true;
    private boolean animating;
    private int closePosition;
    private int layoutSize;
    private ExpandableLayoutListener listener;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    /**
     * In this stub the attributes reach only RelativeLayout, so the library's own XML attributes,
     * such as the duration and the expanded state, are ignored. The library reads them when the
     * layout is created.
     */
    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The full size is measured without the height this layout has set on itself.
        if (!animating && params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            layoutSize = getMeasuredHeight();
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (layoutSize == 0) {
            layoutSize = getMeasuredHeight();
        }
    }

    public void toggle() {
        if (closePosition < getCurrentPosition()) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (animating) {
            return;
        }
        createAnimator(getCurrentPosition(), layoutSize, true).start();
    }

    public void collapse() {
        if (animating) {
            return;
        }
        createAnimator(getCurrentPosition(), closePosition, false).start();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getCurrentPosition() {
        return getHeight();
    }

    public void setClosePosition(int closePosition) {
        this.closePosition = closePosition;
    }

    public int getClosePosition() {
        return closePosition;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    private ValueAnimator createAnimator(int from, int to, final boolean open) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getLayoutParams().height = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                if (listener != null) {
                    listener.onAnimationStart();
                    if (open) {
                        listener.onPreOpen();
                    } else {
                        listener.onPreClose();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                expanded = open;
                if (listener != null) {
                    listener.onAnimationEnd();
                    if (open) {
                        listener.onOpened();
                    } else {
                        listener.onClosed();
                    }
                }
            }
        });
        return animator;
    }
}
