/*
 * A list view subclass that, while expanded, measures at full content height and records that
 * height in its layout params; overscroll and scroll bars are turned off.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class ExpandableHeightListView extends IOListView {

	/**
	 * There is no setter here, so only same-package code can turn expansion off.
	 */
	boolean expanded = true;

	public ExpandableHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ExpandableHeightListView(Context context) {
		this(context, null);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		setFocusable(false);
		super.setAdapter(adapter);
	}

	private void init() {
		// Overscroll is always off, unlike the grid variant's if-content-scrolls mode.
		setOverScrollMode(IOListView.OVER_SCROLL_NEVER);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// Measure with a near-unbounded height so every item is laid out
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

			ViewGroup.LayoutParams params = getLayoutParams();
			// Layout params must already exist here.
			params.height = getMeasuredHeight();
		} else {
			// Non-expanded.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
