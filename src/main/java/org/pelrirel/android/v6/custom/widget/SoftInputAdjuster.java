/*
 * Holds the keyboard state that SoftInputLayoutListener reads and writes for one fragment: the
 * container's original bottom padding, the last visible window height (-1 means not yet sampled),
 * two flags and a weakly held callback. resetSoftInputMode puts the window back into resize mode
 * only when a padding adjustment left adjustPending set.
 */
package org.pelrirel.android.v6.custom.widget;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import org.kingdomsonline.android.cafebazaar.R;

public final class SoftInputAdjuster {
	/**
	 * Stays 0 if the fragment has no such container.
	 */
	int originalPaddingBottom;
	public int lastWindowHeight = -1;
	public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	boolean paddingAdjusted;
	boolean adjustPending;
	/**
	 * Weakly held, so the callback may be cleared at any time; readers check get() for null.
	 */
	WeakReference<KeyboardCallback> callbackRef;

	public SoftInputAdjuster(Fragment fragment) {
		// Needs the fragment's view to exist already.
		View viewAndFooterBgContainer = fragment.getView().findViewById(R.id.view_and_footer_background_container);
		if (viewAndFooterBgContainer != null) {
			originalPaddingBottom = viewAndFooterBgContainer.getPaddingBottom();
		}
	}

	final void resetSoftInputMode(View rootView) {
		if (adjustPending) {
			adjustPending = false;
			Activity activity = (Activity) rootView.getContext();
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}

	public final void resetPadding(Fragment fragment) {
		// Resetting to -1 makes the next layout pass take a new baseline instead of comparing with
		// a stale height; this happens even when fragment is null.
		lastWindowHeight = -1;

		// Restore the container's original bottom padding
		if (fragment == null)
			return;
		View viewAndFooterBgContainer = fragment.getView().findViewById(R.id.view_and_footer_background_container);
		if (viewAndFooterBgContainer != null)
			viewAndFooterBgContainer.setPadding(viewAndFooterBgContainer.getPaddingLeft(),
					viewAndFooterBgContainer.getPaddingTop(), viewAndFooterBgContainer.getPaddingRight(),
					originalPaddingBottom);
	}

	public final void setCallback(KeyboardCallback callback) {
		callbackRef = new WeakReference<KeyboardCallback>(callback);
	}

	public interface KeyboardCallback {
		void onKeyboardShown();

		void onKeyboardHidden();
	}
}
