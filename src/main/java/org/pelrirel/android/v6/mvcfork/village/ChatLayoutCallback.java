/*
 * Once the chat message switcher has a size, places the tablet chat group to match the saved chat
 * preference at once, with no animation, and sets the arrow to match.
 */
package org.pelrirel.android.v6.mvcfork.village;

import android.widget.LinearLayout;

import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.ViewHolders;

final class ChatLayoutCallback implements ViewHolders.OnSizeListener {
	final ForkedVillageFragment fragment;

	ChatLayoutCallback(ForkedVillageFragment vf) {
		this.fragment = vf;
	}

	@Override
	public final void onSize(int width, int height) {
		// The hidden offset is twice the switcher width; width 200 gives leftMargin 400, the same
		// end value the hide animation in ChatToggleCallback uses.
		int chatOffset = width * 2;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.fragment.chatGroup.getLayoutParams();
		boolean show = Prefs.shouldShowChat();
		if (show && params.leftMargin > 0) {
			params.leftMargin = 0;
			this.fragment.chatArrowToggle.setRotation(180);
		} else if (!show && params.leftMargin < chatOffset) {
			params.leftMargin = chatOffset;
			this.fragment.chatArrowToggle.setRotation(0);
		} else {
			// The margin already matches the preference, so only the arrow rotation is set.
			if (show) {
				this.fragment.chatArrowToggle.setRotation(180);
			} else {
				this.fragment.chatArrowToggle.setRotation(0);
			}
		}
		// Needed for the changed leftMargin to take effect.
		this.fragment.chatGroup.requestLayout();
	}
}
