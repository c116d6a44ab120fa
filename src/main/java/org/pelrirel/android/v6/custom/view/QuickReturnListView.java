package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class QuickReturnListView extends ListView {
	private boolean quickReturnEnabled = false;
	private int listHeight;
	private int[] itemOffsets;

	public QuickReturnListView(Context context) {
		super(context);
	}

	public QuickReturnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getListHeight() {
		return listHeight;
	}

	/**
	 * Scroll offset of the list in pixels. itemOffsets must hold the top offset of every position,
	 * and at least one child must be laid out.
	 */
	public int getComputedScrollY() {
		int firstPos = getFirstVisiblePosition();
		View firstView = getChildAt(0);
		int firstViewTop = firstView.getTop();
		// For example, an item offset of 300 with its view top at -40 gives 340.
		int computedScrollPosition = itemOffsets[firstPos] - firstViewTop;
		return computedScrollPosition;
	}
}
