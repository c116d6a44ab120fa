/*
 * Regroups children into horizontal rows of numberOfColumns views, stacked in a vertical
 * LinearLayout. Children declared in XML are collected in onFinishInflate, detached and passed to
 * setViews, which can also be called later with any list. setViews gives each view fresh layout
 * params and places it in the row that getOrCreateRow returns. currentRow is the row being filled,
 * shared with the background step. Column and width settings only affect views placed by a later
 * setViews call.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.util.DisplayUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * A layout that arranges its children in three columns.
 */
public class ThreeColumnLayout extends LinearLayout {
	private boolean fixedColumnWidth;
	private boolean viewsSameWidth;
	private int numberOfColumns;
	private List<View> children = new ArrayList<View>();
	private LinearLayout currentRow;

	public ThreeColumnLayout(Context context) {
		this(context, null);
	}

	public ThreeColumnLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		numberOfColumns = 3;
		fixedColumnWidth = true;
		viewsSameWidth = false;
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(VERTICAL);
	}

	/**
	 * Sets whether to stretch all items to be the same size.
	 * 
	 * This has no effect if columns have fixed width.
	 * @param viewsSameWidth
	 */
	public void setViewsSameWidth(boolean viewsSameWidth) {
		this.viewsSameWidth = viewsSameWidth;
	}

	@Override
	protected void onFinishInflate() {
		synchronized (this) {
			// The children are copied first because removeAllViews empties what getChildAt reads.
			children.clear();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				children.add(child);
			}
			removeAllViews();
			setViews(children);
		}
		super.onFinishInflate();
	}

	public final void setViews(List<? extends View> _children) {
		removeAllViews();
		if (_children == null || _children.isEmpty()) {
			return;
		}
		for (int i = 0; i < _children.size(); i++) {
			View view = _children.get(i);
			view.setLayoutParams(getViewParams());
			// A new row starts at each multiple of numberOfColumns: 7 views in 3 columns fill rows
			// of 3, 3 and 1.
			currentRow = getOrCreateRow(i);
			currentRow.addView(view);
			applyInventoryBackground(_children, view);
		}
	}

	private void applyInventoryBackground(List<? extends View> _children, View view) {
		if (view.getTag() instanceof String && ((String) view.getTag()).equals("inventory_view")
			&& _children.size() != 0) {
			// A view tagged "inventory_view" gives the whole row holding it the shelf background.
			currentRow.setBackgroundResource(R.drawable.img_inventory_shelf);
		}
	}

	private LinearLayout.LayoutParams getViewParams() {
		// Distribute views evenly

		LayoutParams params = new LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

		if (fixedColumnWidth) {
			// Special handling for views with fixed width
			final int fixedColumnWidthDp = 120;
			float pixels = DisplayUtils.dpToPx(fixedColumnWidthDp, getContext());
			// Adding 0.5 before the cast rounds to the nearest pixel: a dpToPx result of 179.6
			// becomes 180.
			int width = (int)(pixels + 0.5f);
			params.width = width;
		} else if (viewsSameWidth) {
			// Distribute views evenly - same width and percentage
			params.width = 0;
			// Each view weighs 1 against a row weightSum equal to the column count, so a lone view
			// in a three-column row fills a third.
			params.weight = 1;
		}

		return params;
	}

	private LinearLayout getOrCreateRow(int i) {
		// Index 0 always starts a row, so a currentRow left from an earlier call is never reused;
		// numberOfColumns of 0 makes the modulo throw ArithmeticException.
		if (i % numberOfColumns == 0 ||
			currentRow == null) {
			currentRow = new LinearLayout(getContext());
			currentRow.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.BOTTOM);
			currentRow.setOrientation(HORIZONTAL);
			LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
			currentRow.setWeightSum(numberOfColumns);
			currentRow.setLayoutParams(params);
			addView(currentRow);
		}
		return currentRow;
	}

	public int getNumberOfColumns() {
		return numberOfColumns;
	}

	public void setNumberOfColumns(int numberOfColumns) {
		this.numberOfColumns = numberOfColumns;
	}

	public void setColumnWidith(boolean fixedWidth) {
		this.fixedColumnWidth = fixedWidth;
	}
}
