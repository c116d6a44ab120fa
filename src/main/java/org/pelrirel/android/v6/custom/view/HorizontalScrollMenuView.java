/*
 * A HorizontalScrollView that shows or hides optional left and right arrow views depending on the
 * scroll position. After the first layout it takes the largest scroll from the child's width;
 * updateArrows then runs on that and on every scroll change. Until both arrows are set,
 * updateArrows does nothing.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

public class HorizontalScrollMenuView extends HorizontalScrollView {

	/**
	 * A margin in pixels, so an arrow hides when within 10 px of either end.
	 */
	protected final int scrollThreshold = 10;
	protected int menuMaxScrollX;
	private View leftArrow;
	private View rightArrow;

	@SuppressLint("NewApi")
	public HorizontalScrollMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			             @SuppressLint("NewApi")
			             @Override
			             public void onGlobalLayout() {
				             // The listener removes itself after one pass; the method was renamed
				             // in API 16, so older versions use the old name.
				             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					             getViewTreeObserver().removeOnGlobalLayoutListener(this);
				             } else {
					             getViewTreeObserver().removeGlobalOnLayoutListener(this);
				             }
				             // Example: an 800 px child in a 300 px view gives 500, and the right
				             // arrow hides from a scroll of 490.
				             menuMaxScrollX = getChildAt(0).getMeasuredWidth() - getMeasuredWidth();
				             updateArrows();
			             }
		             }
		);
	}

	public void setMenuMaxScrollX(int menuMaxScrollX) {
		// A value set here is replaced by the measured one when the first layout runs.
		this.menuMaxScrollX = menuMaxScrollX;
	}

	public void setMenuLeftArrow(View leftArrow) {
		this.leftArrow = leftArrow;
	}

	public void setMenuRightArrow(View rightArrow) {
		this.rightArrow = rightArrow;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		updateArrows();
		super.onScrollChanged(l, t, oldl, oldt);
	}

	private void updateArrows() {
		if (leftArrow == null || rightArrow == null) {
			return;
		}

		if (getScrollX() <= scrollThreshold) {
			leftArrow.setVisibility(View.INVISIBLE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
		}

		if (getScrollX() >= menuMaxScrollX - scrollThreshold) {
			rightArrow.setVisibility(View.INVISIBLE);
		} else {
			rightArrow.setVisibility(View.VISIBLE);
		}
	}
}
