package org.pelrirel.android.v6.custom.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.util.TutorialArrows;

/**
 * Watches a root view's visible display frame on each global layout to detect the soft keyboard,
 * updating the shared SoftInputAdjuster. The first pass only records a baseline height. When the
 * height changes and the hidden part exceeds a quarter of the root height, the root is padded by
 * that amount, the window stops resizing and the callback hears onKeyboardShown. When it shrinks
 * back, the listener either restores resize mode or restores the original padding and reports
 * onKeyboardHidden.
 */
public final class SoftInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SoftInputAdjuster adjuster;
	/**
	 * Once the root view is collected, get() returns null and each pass does nothing.
	 */
	final WeakReference viewRef;

	public SoftInputLayoutListener(SoftInputAdjuster adjuster, WeakReference viewRef) {
		this.adjuster = adjuster;
		this.viewRef = viewRef;
	}

	@Override
	public final void onGlobalLayout() {
		if (viewRef == null)
			return;
		View rootView = (View) viewRef.get();
		if (rootView != null) {
			SoftInputAdjuster adjuster = this.adjuster;
			Rect rect = new Rect();
			rootView.getWindowVisibleDisplayFrame(rect);
			int windowVisibleDisplayFrameHeight = rect.bottom - rect.top;

			// The first pass after creation or resetPadding only stores the baseline.
			if (adjuster.lastWindowHeight == -1) {
				adjuster.lastWindowHeight = windowVisibleDisplayFrameHeight;
				return;
			}

			if (windowVisibleDisplayFrameHeight != adjuster.lastWindowHeight) {
				int rootViewHeight = rootView.getRootView().getHeight();
				int heightDiff = rootViewHeight - windowVisibleDisplayFrameHeight;
				// Example: root 1920 and visible 1100 give a difference of 820, over 480, so the
				// bottom padding becomes 820; visible 1800 gives 120 and falls to the branch
				// below.
				if (heightDiff > rootViewHeight / 4
						&& rootView.getPaddingBottom() != heightDiff) {
					adjuster.paddingAdjusted = true;
					adjuster.adjustPending = true;
					rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(),
							rootView.getPaddingRight(), heightDiff);
					rootView.invalidate();
					adjuster.lastWindowHeight = windowVisibleDisplayFrameHeight;
					Activity activity = (Activity) rootView.getContext();
					// Switching to adjustNothing stops the window resizing so the padding does the
					// work; adjustPending marks that resize mode must be restored later.
					activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					rootView.forceLayout();
					if (adjuster.callbackRef != null && adjuster.callbackRef.get() != null) {
						adjuster.callbackRef.get().onKeyboardShown();
					}
				} else if (rootView.getPaddingBottom() != adjuster.originalPaddingBottom) {
					int collapseNavigationBar = TutorialArrows.getNavigationBarHeight();
					// && binds tighter than ||: when adjustPending is set, or the difference
					// equals a non-zero navigation bar height, this pass only restores resize mode
					// and keeps the padding.
					if (adjuster.adjustPending || collapseNavigationBar != 0
							&& collapseNavigationBar == heightDiff) {
						adjuster.resetSoftInputMode(rootView);
					} else {
						// Otherwise the original padding comes back and the new height becomes the
						// baseline.
						adjuster.paddingAdjusted = false;
						rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(),
								rootView.getPaddingRight(), adjuster.originalPaddingBottom);
						rootView.invalidate();
						adjuster.lastWindowHeight = windowVisibleDisplayFrameHeight;
						rootView.forceLayout();
						if (adjuster.callbackRef != null && adjuster.callbackRef.get() != null) {
							adjuster.callbackRef.get().onKeyboardHidden();
						}
					}
				} else {
					// Padding is already original but was adjusted earlier, so resize mode is
					// restored if still pending.
					if (adjuster.paddingAdjusted) {
						adjuster.resetSoftInputMode(rootView);
					}
				}
			} else {
				// Height unchanged; resetSoftInputMode acts only while adjustPending is set.
				if (adjuster.paddingAdjusted) {
					adjuster.resetSoftInputMode(rootView);
				}
			}
		}
	}
}
