/*
 * Keeps the menu ear icon's rotation in step with the phone bottom sheet. When the sheet settles
 * fully expanded, the icon turns to 180 degrees over 300 ms, and when it collapses it turns back
 * to 0.
 */
package org.pelrirel.android.v6.mvcfork.village;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
	final ForkedVillageFragment fragment;

	BottomSheetStateListener(ForkedVillageFragment f) {
		fragment = f;
	}

	@Override
	public final void onStateChanged(View bottomSheet, int state) {
		switch (state) {
			case BottomSheetBehavior.STATE_COLLAPSED:
				fragment.menuEarIcon.animate().rotation(0).setDuration(300);
				break;
			case BottomSheetBehavior.STATE_EXPANDED:
				fragment.menuEarIcon.animate().rotation(180).setDuration(300);
				break;
			// Dragging, settling and hidden states leave the icon where it is.
			default:
				break;
		}
	}

	/**
	 * Slide offsets are ignored, so the icon turns only once a state is reached.
	 */
	@Override
	public final void onSlide(View bottomSheet, float slideOffset) {
	}
}
