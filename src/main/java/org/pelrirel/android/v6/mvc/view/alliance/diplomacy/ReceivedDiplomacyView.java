package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;

/**
 * The view that shows proposals to the user.
 *
 */
public class ReceivedDiplomacyView extends BaseReceivedSentDiplomacyView {

	@Override
	protected final boolean canManageRelations() {
		// Accept shows only when the loaded entity grants rights; rows are bound only after the
		// model holds that entity.
		return ((AllianceDiplomacyReceivedSentEntity) model).hasRights;
	}
}
