/*
 * Rewrites overScrollBy arguments for an OverScrollable view so that scrolling past its edges
 * moves less and less, then passes them back through superOverScrollBy. Only the axis matching the
 * view's direction is changed, and every other argument goes through as given. The view is held
 * weakly so the helper does not keep it alive. Once it is collected, overScroll returns true
 * without calling anything. clearOverscrollTint is separate and static, and it is shared by all
 * instances through one flag.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public final class OverScrollHelper {
	/**
	 * Set only when both platform drawables are found, so a failed lookup is retried on the next
	 * call.
	 */
	private static boolean overscrollTinted;
	private WeakReference<OverScrollable> scrollableRef;
	/**
	 * Over-scroll limit used for touch events; non-touch scrolls derive the limit from the scroll
	 * position.
	 */
	private int fixedBounce;

	public OverScrollHelper(OverScrollable scrollable, int fixedBounce) {
		scrollableRef = new WeakReference<>(scrollable);
		this.fixedBounce = fixedBounce;
	}

	public static void clearOverscrollTint(Resources res) {
		if (overscrollTinted) {
			return;
		}
		// getIdentifier returns 0 when the platform has no such resource, which skips the tinting.
		int glow = res.getIdentifier("overscroll_glow", "drawable", "android");
		if (glow > 0) {
			Drawable glowDrawable = res.getDrawable(glow);
			// Applies a CLEAR filter with color 0 to the glow drawable, and the edge drawable gets
			// the same below.
			glowDrawable.setColorFilter(0, PorterDuff.Mode.CLEAR);
			int edge = res.getIdentifier("overscroll_edge", "drawable",
					"android");
			if (edge > 0) {
				Drawable edgeDrawable = res.getDrawable(edge);
				edgeDrawable.setColorFilter(0, PorterDuff.Mode.CLEAR);
				overscrollTinted = true;
			}
		}
	}

	/**
	 * Damps the scroll delta and the over-scroll limit along the scrollable's
	 * direction before handing them to the scrollable. Returns true when the
	 * scrollable is no longer available.
	 */
	public final boolean overScroll(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		if (scrollableRef != null) {
			OverScrollable scrollable = scrollableRef.get();
			if (scrollable != null) {
				boolean canBounce = scrollable.canBounce();
				int maxBouncing = scrollable.getMaxBouncing();

				int newDeltaX = deltaX;
				int newDeltaY = deltaY;
				int newScrollX = scrollX;
				int newScrollY = scrollY;
				int newScrollRangeX = scrollRangeX;
				int newScrollRangeY = scrollRangeY;
				int newMaxOverScrollX = maxOverScrollX;
				int newMaxOverScrollY = maxOverScrollY;

				// A direction other than HORIZONTAL or VERTICAL leaves every value unchanged.
				if (scrollable.getDirection() == OverScrollable.ScrollDirection.HORIZONTAL) {
					// Bouncing views damp the delta by distance from the start edge; others keep
					// the delta unchanged inside the range and damp it past either end.
					newDeltaX = canBounce ? bounceOffset(deltaX,
							scrollX, maxBouncing) : bounceOffsetRelative(
							deltaX, scrollX, scrollRangeX, maxBouncing);
					newMaxOverScrollX = scaledOffsetFrom(scrollX,
							scrollRangeX, isTouchEvent);
				} else if (scrollable.getDirection() == OverScrollable.ScrollDirection.VERTICAL) {
					newDeltaY = canBounce ? bounceOffset(deltaY,
							scrollY, maxBouncing) : bounceOffsetRelative(
							deltaY, scrollY, scrollRangeY, maxBouncing);
					// Vertically the limit comes from the raw scroll position, not from the
					// distance past the range end as in the horizontal branch.
					newMaxOverScrollY = scaledOffset(scrollY, isTouchEvent);
				}
				return scrollable.superOverScrollBy(newDeltaX, newDeltaY,
						newScrollX, newScrollY, newScrollRangeX,
						newScrollRangeY, newMaxOverScrollX, newMaxOverScrollY,
						isTouchEvent);
			}
		}
		return true;
	}

	private static int bounceOffset(int delta, int scroll, int maxBouncing) {
		// A delta opposite in sign to a nonzero scroll moves back toward the content and is
		// returned as is.
		if (!sameSign(delta, scroll) && Math.abs(scroll) > 0) {
			return delta;
		}

		// Example: delta 40, scroll 10 and maxBouncing 100 give min 40, scale (1 - 0) * 0.25 and a
		// result of 10; with maxBouncing 0 a positive delta is clamped to 0.
		int clampedDelta = Math.min(delta, maxBouncing);
		// integer division: the factor stays 0.25 until the scroll reaches maxBouncing
		float scale = maxBouncing == 0 ? 1f
				: (1 - Math.abs(scroll) / maxBouncing) * 0.25f;
		return (int) (clampedDelta * scale);
	}

	private static int bounceOffsetRelative(int delta, int scroll,
			int scrollRange, int maxBouncing) {
		// Strictly inside the range the delta is untouched; at or past the end the scroll is
		// measured from the end, and at or before zero from the start, so scroll 1050 with range
		// 1000 damps using 50.
		if (scroll < scrollRange && scroll > 0) {
			return delta;
		} else if (scroll >= scrollRange) {
			return bounceOffset(delta, scroll - scrollRange, maxBouncing);
		} else {
			return bounceOffset(delta, scroll, maxBouncing);
		}
	}

	private int scaledOffset(int offset, boolean isTouchEvent) {
		if (isTouchEvent) {
			// Touch events use the fixed limit regardless of offset.
			return fixedBounce;
		}
		// Otherwise the limit is 80% of the distance, truncated, so offset -50 gives 40.
		return (int) ((float) Math.abs(offset) * 0.8f);
	}

	private int scaledOffsetFrom(int currentOffset, int offset,
			boolean isTouchEvent) {
		// Past the end (current 1200, range 1000) the distance beyond the end, 200, is used,
		// giving 160 for a non-touch scroll; otherwise the current offset itself is used.
		int diffOffset = currentOffset > offset ? currentOffset - offset
				: currentOffset;
		return scaledOffset(diffOffset, isTouchEvent);
	}

	/**
	 * True if both i,j not zero and both positive/negative<br>
	 */
	private static boolean sameSign(int i, int j) {
		return i * j > 0;
	}
}
