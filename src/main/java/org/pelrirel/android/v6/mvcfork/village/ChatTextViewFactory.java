/*
 * Builds each TextView that the chat message switcher swaps between when a new line comes in.
 * Every view fills the width, shows one line and cuts longer text with an ellipsis at the end.
 */
package org.pelrirel.android.v6.mvcfork.village;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.DisplayUtils;

final class ChatTextViewFactory implements ViewSwitcher.ViewFactory {
	final ForkedVillageFragment villageFragment;

	ChatTextViewFactory(ForkedVillageFragment vf) {
		villageFragment = vf;
	}

	@Override
	public final View makeView() {
		TextView tw = new TextView(villageFragment.getContext());
		// FrameLayout params, since a TextSwitcher is a FrameLayout that stacks its two children.
		tw.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Tablets align the message to the left, phones center it.
		tw.setGravity(DisplayUtils.isTablet(PelriRelV6App.getInstance()) ? Gravity.LEFT : Gravity.CENTER);
		tw.setMaxLines(1);
		tw.setEllipsize(TextUtils.TruncateAt.END);
		return tw;
	}
}
