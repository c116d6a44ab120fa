/*
 * A RecyclerView that, while expanded, measures at full content height and writes that height into
 * its layout params so a scrolling parent can hold it; otherwise it measures normally. Scroll bars
 * are off and it loses focusability when an adapter is set.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ExpandableHeightRecyclerView extends RecyclerView {

    /**
     * Defaults to true; setExpanded switches it for later measure passes.
     */
    private boolean expanded = true;

    public ExpandableHeightRecyclerView(Context context) {
        super(context);
        configureScrolling();
    }

    public ExpandableHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureScrolling();
    }

    public ExpandableHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureScrolling();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    private void configureScrolling() {
        // Overscroll effects show only when the content can scroll.
        setOverScrollMode(ExpandableHeightRecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The view itself is made non-focusable before the adapter is attached.
        setFocusable(false);
        super.setAdapter(adapter);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // Measure with a near-unbounded height so every item is laid out
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

            ViewGroup.LayoutParams params = getLayoutParams();
            // Layout params must already exist; the stored height keeps the full size on later
            // layouts.
            params.height = getMeasuredHeight();
        } else {
            // Non-expanded.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
