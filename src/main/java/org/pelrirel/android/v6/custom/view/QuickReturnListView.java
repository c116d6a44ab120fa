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
	 * Measures every item of the adapter at the list's width and keeps the top offset of each
	 * position in itemOffsets and the height of them all in listHeight. Call it again when the
	 * items change height.
	 */
	public void computeScrollY() {
		listHeight = 0;
		int count = getAdapter().getCount();
		itemOffsets = new int[count];
		for (int i = 0; i < count; i++) {
			View view = getAdapter().getView(i, null, this);
			view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Each item starts one divider below the one before it.
			itemOffsets[i] = listHeight + (i > 0 ? getDividerHeight() : 0);
			listHeight = itemOffsets[i] + view.getMeasuredHeight();
		}
	}

	/**
	 * Scroll offset of the list in pixels. The item offsets are measured on the first call and again
	 * whenever the item count has changed; at least one child must be laid out.
	 */
	public int getComputedScrollY() {
		if (itemOffsets == null || itemOffsets.length != getCount()) {
			computeScrollY();
		}
		int firstPos = getFirstVisiblePosition();
		View firstView = getChildAt(0);
		int firstViewTop = firstView.getTop();
		// For example, an item offset of 300 with its view top at -40 gives 340.
		int computedScrollPosition = itemOffsets[firstPos] - firstViewTop;
		return computedScrollPosition;
	}
}
