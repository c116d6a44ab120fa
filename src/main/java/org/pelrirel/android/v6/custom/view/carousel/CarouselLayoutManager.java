package org.pelrirel.android.v6.custom.view.carousel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays equally sized items out in a row (or column) with one item centred in the view and
 * maxVisibleItems more on each side of it. Scrolling moves the row; with circleLayout the row
 * has no ends and item 0 follows the last one.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Called for every child after it is laid out; itemPositionToCenterDiff is how many items
     * the child is away from the centre (0 for the centred one, negative before it).
     */
    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    private final int orientation;
    private final boolean circleLayout;
    private int maxVisibleItems = 2;
    private PostLayoutListener postLayoutListener;
    private int itemWidth;
    private int itemHeight;
    /** How far the row is scrolled, in px: 0 centres item 0, one item size centres item 1. */
    private float scrollOffset;
    private int pendingPosition = RecyclerView.NO_POSITION;
    /** The adapter position of the item nearest the centre, as of the last layout. */
    public int centerItemPosition;

    /**
     * @param orientation LinearLayoutManager.HORIZONTAL or VERTICAL
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == LinearLayoutManager.HORIZONTAL && getChildCount() > 0;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == LinearLayoutManager.VERTICAL && getChildCount() > 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            centerItemPosition = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // All items share the size of item 0.
        View probe = recycler.getViewForPosition(0);
        addView(probe);
        measureChildWithMargins(probe, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(probe);
        itemHeight = getDecoratedMeasuredHeight(probe);
        removeAndRecycleView(probe, recycler);

        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = pendingPosition * (float) itemSize();
            pendingPosition = RecyclerView.NO_POSITION;
        }
        scrollOffset = clampOffset(scrollOffset, state.getItemCount());
        fill(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int distance = Math.round(distanceTo(position, state.getItemCount()));
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    /**
     * The scroll, in px, that centres the item now nearest the centre exactly.
     */
    public int getOffsetToCenter() {
        int size = itemSize();
        if (size == 0) {
            return 0;
        }
        return Math.round(Math.round(scrollOffset / size) * (float) size - scrollOffset);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (getChildCount() == 0 || count == 0 || delta == 0) {
            return 0;
        }
        float target = clampOffset(scrollOffset + delta, count);
        int consumed = Math.round(target - scrollOffset);
        scrollOffset = target;
        fill(recycler, count);
        return circleLayout ? delta : consumed;
    }

    private int itemSize() {
        return orientation == LinearLayoutManager.HORIZONTAL ? itemWidth : itemHeight;
    }

    /**
     * Keeps a plain row between its first and last item; a circle is brought back into one turn.
     */
    private float clampOffset(float offset, int count) {
        float turn = count * (float) itemSize();
        if (circleLayout) {
            return turn == 0 ? 0 : ((offset % turn) + turn) % turn;
        }
        return Math.max(0, Math.min(offset, turn - itemSize()));
    }

    /**
     * The scroll that centres position; round a circle it takes the shorter way.
     */
    private float distanceTo(int position, int count) {
        float distance = position * (float) itemSize() - scrollOffset;
        if (circleLayout && count > 0) {
            float turn = count * (float) itemSize();
            if (distance > turn / 2) {
                distance -= turn;
            } else if (distance < -turn / 2) {
                distance += turn;
            }
        }
        return distance;
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int size = itemSize();
        if (size == 0) {
            return;
        }
        int center = Math.round(scrollOffset / size);
        centerItemPosition = positionOf(center, count);
        // The farthest items first, so the centred one is drawn on top.
        ArrayList<Integer> laidOut = new ArrayList<Integer>();
        for (int distance = maxVisibleItems; distance >= 0; distance--) {
            layoutItem(recycler, center - distance, count, laidOut);
            if (distance > 0) {
                layoutItem(recycler, center + distance, count, laidOut);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<RecyclerView.ViewHolder>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void layoutItem(RecyclerView.Recycler recycler, int index, int count, ArrayList<Integer> laidOut) {
        if (!circleLayout && (index < 0 || index >= count)) {
            return;
        }
        int position = positionOf(index, count);
        // A short circle would need the same item twice.
        if (laidOut.contains(position)) {
            return;
        }
        laidOut.add(position);
        View child = recycler.getViewForPosition(position);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        float shift = index * (float) itemSize() - scrollOffset;
        int left;
        int top;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            left = Math.round((getWidth() - itemWidth) / 2f + shift);
            top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        } else {
            left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth) / 2;
            top = Math.round((getHeight() - itemHeight) / 2f + shift);
        }
        layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
        if (postLayoutListener != null) {
            postLayoutListener.transformChild(child, shift / itemSize(), orientation);
        }
    }

    private int positionOf(int index, int count) {
        if (count == 0) {
            return 0;
        }
        return circleLayout ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }
}
