/*
 * Handles taps on the bottom bar's menu ear: dismisses any quest arrow, then flips the bottom
 * sheet between collapsed and expanded.
 */
package org.pelrirel.android.v6.mvcfork.village;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;

final class MenuToggleClickListener implements View.OnClickListener {
	final ForkedVillageFragment fragment;

	MenuToggleClickListener(ForkedVillageFragment f) {
		fragment = f;
	}

	@Override
	public final void onClick(View view) {
		QuestArrowHelper.dismissArrow(fragment.getActivity(), fragment.navHelper);
		int state = fragment.bottomSheet.getState();
		// While the sheet is dragging or settling, a tap only dismisses the arrow.
		if (state == BottomSheetBehavior.STATE_EXPANDED) {
			fragment.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
		} else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
			fragment.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
	}
}
