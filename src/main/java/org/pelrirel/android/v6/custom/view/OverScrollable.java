package org.pelrirel.android.v6.custom.view;

/**
 * A scrolling view whose over-scroll goes through {@link OverScrollHelper}: the helper damps the
 * deltas along {@link #getDirection()} and hands them back to
 * {@link #superOverScrollBy(int, int, int, int, int, int, int, int, boolean)}.
 */
public interface OverScrollable {

    enum ScrollDirection {
        HORIZONTAL, VERTICAL
    }

    /**
     * True when the scroll values passed in are the over-scroll itself (a list), so every delta
     * is damped; false when they run over the whole range (a scroll view), so only the part past
     * either end is damped.
     */
    boolean canBounce();

    /** The farthest the content may be pulled past an edge, in pixels. */
    int getMaxBouncing();

    ScrollDirection getDirection();

    /** The platform over-scroll, bypassing the helper. */
    boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
}
