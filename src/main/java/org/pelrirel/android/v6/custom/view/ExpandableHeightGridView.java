/*
 * A GridView that, while expanded, measures itself at full content height and writes that height
 * into its layout params, so it can sit inside a scrolling parent; otherwise it measures normally.
 * Scroll bars are off and the selector is transparent.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Custom GridView class to display a grid inside a scroll view
 */
public class ExpandableHeightGridView extends GridView {
	/**
	 * Defaults to true; setExpanded switches it for later measure passes.
	 */
	boolean expanded = true;

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A transparent selector hides the pressed-item highlight.
		setSelector(android.R.color.transparent);
		configureScrolling();
	}

	public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSelector(android.R.color.transparent);
		configureScrolling();
	}

	public ExpandableHeightGridView(Context context) {
		this(context, null);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	private void configureScrolling() {
		setOverScrollMode(ExpandableHeightGridView.OVER_SCROLL_IF_CONTENT_SCROLLS);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The grid itself is made non-focusable whenever an adapter is set.
		setFocusable(false);
		super.setAdapter(adapter);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// Measure with a near-unbounded height so every row is laid out
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

			ViewGroup.LayoutParams params = getLayoutParams();
			// Stores the full height so the parent lays the grid out at that height; layout params
			// must already exist here.
			params.height = getMeasuredHeight();
		} else {
			// Non-expanded.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
