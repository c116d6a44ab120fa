/*
 * Toggles the tablet chat panel between shown and hidden by animating the chat group's left
 * margin, and saves the choice with Prefs so ChatLayoutCallback can restore it on the next layout.
 */
package org.pelrirel.android.v6.mvcfork.village;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.ViewHolders;

final class ChatToggleClickListener implements View.OnClickListener {
	final ForkedVillageFragment fragment;

	ChatToggleClickListener(ForkedVillageFragment vf) {
		this.fragment = vf;
	}

	@Override
	public final void onClick(View view) {
		ForkedVillageFragment vf = this.fragment;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vf.chatGroup.getLayoutParams();
		// Only a margin of exactly 0 counts as shown; any other value, even one midway through a
		// slide, is treated as hidden and animated back to 0.
		if (params.leftMargin == 0) {
			// hide
			vf = this.fragment;
			TextSwitcher switcher = vf.chatMsgSwitcher;
			ViewHolders.OnSizeListener listener = new ChatToggleCallback(this, params);
			// Hiding waits for the switcher's size, as the hidden margin is derived from its
			// width.
			ViewHolders.onSizeReady(switcher, listener);
			Prefs.setShouldShowChat(false);
			return;
		}
		// show
		ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, 0);
		MarginAnimatorUpdateListener marginListener = new MarginAnimatorUpdateListener(this.fragment, params);
		animator.addUpdateListener(marginListener);
		animator.setDuration(300);
		// Target 0 turns the arrow to 180 degrees when the slide ends.
		ArrowRotateListener rotateListener = new ArrowRotateListener(this.fragment, 0);
		animator.addListener(rotateListener);
		animator.start();
		Prefs.setShouldShowChat(true);
	}
}
