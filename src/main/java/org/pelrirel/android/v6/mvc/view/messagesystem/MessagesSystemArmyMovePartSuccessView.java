/*
 * Shows only the units of an army part that was moved; the footer and the message text are hidden,
 * and clicks do nothing.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class MessagesSystemArmyMovePartSuccessView extends
		AllianceDonationView<MessagesSystemArmyMovePartSuccessEntity> {

	@Override
	public final void refreshContent() {
		super.refreshContent();
		showUnits(model.army);
	}

	/**
	 * Left empty so that no message text is set; messageView is hidden in onViewReady as well.
	 */
	@Override
	protected final void showMessage() {
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		hideFooter();
		messageView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public final String getTitle() {
		return getString(R.string.system_message_moved_army);
	}

}
