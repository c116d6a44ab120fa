/*
 * Lays out its children two per horizontal row and stacks the rows vertically with equal heights,
 * swapping each pair in right-to-left locales. Children declared in XML are taken out in
 * onFinishInflate and regrouped. setViews replaces everything with a new list. For five views in a
 * left-to-right locale the rows are (0,1), (2,3) and (4) alone.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.util.LocaleUtil;

public class TwoColumnsLayout extends LinearLayout {
	/**
	 * Holds the XML children between their removal and regrouping.
	 */
	private List<View> childViews = new ArrayList<>();

	public TwoColumnsLayout(Context context) {
		this(context, null);
	}

	public TwoColumnsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		// Remove and save the children that were inflated on creation.
		// They will be added later as rows with two columns.
		synchronized (this) {
			// Children are copied first because removeAllViews empties the index they are read by,
			// and each must be detached before a row can add it, or addView throws.
			childViews.clear();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				childViews.add(child);
			}
			removeAllViews();
			layoutInColumns(childViews);
		}
		super.onFinishInflate();
	}

	private void layoutInColumns(List<? extends View> views) {
		if (views == null || views.isEmpty()) {
			return;
		}

		View childToPair = null;
		for (int i = 0; i < views.size(); i++) {
			View child = views.get(i);
			// Odd indexes close a pair with the view held from the previous even index; an even
			// index that is last has no partner and gets a row of its own.
			if (i % 2 != 0) {
				if (LocaleUtil.rtl) {
					addViewPair(child, childToPair);
				} else {
					addViewPair(childToPair, child);
				}
			} else {
				if (i == views.size() - 1) {
					addSingleView(child);
				} else {
					childToPair = child;
				}
			}
		}
	}

	private void addViewPair(View child1, View child2) {
		LinearLayout column = createColumn();
		child1.setLayoutParams(createColumnParams());
		column.addView(child1);
		child2.setLayoutParams(createColumnParams());
		column.addView(child2);
	}

	private LinearLayout createColumn() {
		// A new LinearLayout is horizontal by default, so it forms one row; height 0 with weight 1
		// shares the parent's height equally among rows.
		LinearLayout column = new LinearLayout(getContext());
		// Weight sum 1 with two 0.5 children fills the row, while a lone child takes half the
		// width and is centred.
		column.setWeightSum(1f);
		LayoutParams columnParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1f);
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		column.setLayoutParams(columnParams);
		addView(column);
		return column;
	}

	private void addSingleView(View view) {
		LinearLayout column = createColumn();
		view.setLayoutParams(createColumnParams());
		column.addView(view);
	}

	private LayoutParams createColumnParams() {
		LayoutParams params = new LayoutParams(0,
				LayoutParams.MATCH_PARENT, 0.5f);
		// Sets a 10 dp margin on each side, converted to pixels by screen density, e.g. 20 px at
		// density 2.
		int margin = (int) (10 * getResources().getDisplayMetrics().density);
		params.setMargins(margin, 0, margin, 0);
		return params;
	}

	/**
	 * Views given here must have no parent yet; a null or empty list hides the layout instead of
	 * leaving it blank.
	 */
	public void setViews(List<? extends View> views) {
		removeAllViews();
		childViews.clear();
		if (views != null && views.size() > 0) {
			setVisibility(View.VISIBLE);
			layoutInColumns(views);
		} else {
			setVisibility(View.GONE);
		}
	}
}
