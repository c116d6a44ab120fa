/*
 * Shares vertical scrolls and flings between this NestedScrollView and a RecyclerView inside it.
 * Before the child moves, the pre-scroll and pre-fling hooks compare the child's position with
 * this view's visible area. They either move this view and report the motion as consumed, or leave
 * it to the default handling. fling sends its own flings through the same test once setTarget has
 * supplied the RecyclerView; both position checks refill one shared drawingRect.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RVNestedScrollView extends NestedScrollView {
	private Rect drawingRect = new Rect();
	private RecyclerView target;

	public RVNestedScrollView(Context context) {
		super(context);
	}

	public RVNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RVNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
		// The nested child must be a RecyclerView; any other target throws ClassCastException
		// here.
		RecyclerView recyclerView = (RecyclerView) target;
		if ((dy < 0 && isAboveDrawingRect(recyclerView)) ||
				(dy > 0 && isAboveDrawingRect(recyclerView)) ||
				isBelowDrawingRect(recyclerView) ||
                !recyclerView.isNestedScrollingEnabled()) {

			// This view takes the whole dy in three cases: the child's top is below the visible
			// top and dy is non-zero, the child ends above the visible bottom, or the child has
			// nested scrolling off.
			scrollBy(0, dy);

            // Reporting all of dy as consumed leaves nothing for the child to scroll.
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed);
        }
	}

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        RecyclerView recyclerView = (RecyclerView) target;
        if (!recyclerView.isNestedScrollingEnabled()) {
            super.fling((int) velocityY);
            return true;
        }
        // While the child is partly out of view, or already at the end it is flung toward, this
        // view flings and returns true so the child does not fling too.
        if ((velocityY < 0 && (isAboveDrawingRect(recyclerView) || isAtTop(recyclerView))) ||
				(velocityY > 0 && (isAboveDrawingRect(recyclerView) || isAtBottom(recyclerView))) ||
				isBelowDrawingRect(recyclerView)) {

			if (velocityY > 0 && isAtBottom(recyclerView) || velocityY < 0 && isAtTop(recyclerView)) {
				// Only super.fling is called here, never the override below, so it cannot recurse.
				super.fling((int) velocityY);
			} else {
				// Away from the child's end the fling is cut to a quarter: a velocityY of 4000
				// becomes 1000.
				super.fling((int) velocityY / 4);
			}
			
            return true;
        }

        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
	public final void fling(int velocityY) {

		if (target != null && target.isNestedScrollingEnabled()) {
			onNestedPreFling(target, 0, velocityY);
		} else {
			super.fling(velocityY);
		}
	}

	private static boolean isAtTop(RecyclerView recyclerView) {
		LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
		// A result of -1, no completely visible item, counts as not at the top.
		int k = manager.findFirstCompletelyVisibleItemPosition();
		// Top counts as reached when the first completely visible item is 0.
		boolean topAchieved = k == 0;
		return topAchieved;
	}

	private static boolean isAtBottom(RecyclerView recyclerView) {
		LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		int count = adapter.getItemCount();
		int n = manager.findLastVisibleItemPosition();
		// Bottom counts as reached when the last visible item is the last adapter index. An empty adapter
		// compares against -1.
		boolean bottomAchieved = n == count - 1;
		return bottomAchieved;
	}

	private boolean isAboveDrawingRect(View child) {
		getDrawingRect(drawingRect);
		float y = child.getY();
		boolean top = drawingRect.top < y;
		return top;
	}

	/**
	 * With a drawing rect from 0 to 1000, a child at y 200 and 500 tall ends at 700, above 1000,
	 * so this returns true.
	 */
	private boolean isBelowDrawingRect(View child) {
		getDrawingRect(drawingRect);
		float y = child.getY();
		float bottom = y + child.getHeight();
		float bottom1 = drawingRect.bottom;
		boolean drawingRectAboveOrEqualsBottom = bottom1 > bottom;
		return drawingRectAboveOrEqualsBottom;
	}

	public void setTarget(RecyclerView target) {
		this.target = target;
	}
}
