package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;

/**
 * Keeps the row item so the confirmation shows that row's relations; disableRootView runs before the
 * dialog, whose close callback calls enableRootView.
 */
final class AcceptClickListener implements View.OnClickListener {

	private final BaseReceivedSentDiplomacyView owner;
	private final AllianceDiplomacyReceivedSentEntity.AlliancesItem item;

	AcceptClickListener(BaseReceivedSentDiplomacyView owner, AllianceDiplomacyReceivedSentEntity.AlliancesItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		owner.disableRootView();
		owner.showAcceptConfirmation(item);
	}
}
