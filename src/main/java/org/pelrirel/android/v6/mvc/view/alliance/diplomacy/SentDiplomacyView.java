package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

/**
 * The view that shows proposals from the user.
 *
 */
public class SentDiplomacyView extends BaseReceivedSentDiplomacyView {

	@Override
	protected final boolean canManageRelations() {
		// The Accept button is always hidden on this tab.
		return false;
	}
}
