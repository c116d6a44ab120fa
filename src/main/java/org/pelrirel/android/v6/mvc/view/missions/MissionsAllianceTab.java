/*
 * Fills the alliance tab of the missions screen from a MissionsAllianceEntity, with three titled
 * sections: attacks on the alliance, alliance army missions and alliance relocation missions. It
 * reports missions type 2 and never reports being under attack.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import org.pelrirel.android.v6.mvc.controller.missions.spy.PersonalMissionController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class MissionsAllianceTab<E extends MissionsAllianceEntity, C extends PersonalMissionController> extends MissionsBaseFragment<E, C> {

	@Override
	protected final void prepareMissions() {
		showPersonalMissionsWithTitleRes(model.attacksUponMyAlliance, R.string.missions_alliance_attacks_upon_me_categorty);
		showPersonalMissionsWithTitleRes(model.allianceArmyMissions, R.string.missions_alliance_my_army_missions_categorty);
		showPersonalMissionsWithTitleRes(model.allianceRelocationMissions, R.string.missions_alliance_relocation_missions_categorty);
	}

	@Override
	protected final int getMissionsType() {
		// Personal is 1 and ally is 3; MissionsFragment matches type 3 when choosing the ally tab.
		return 2;
	}

	@Override
	protected final boolean isUnderAttack() {
		// Fixed false, unlike the personal tab, which reads isUnderAttack from its model.
		return false;
	}

}
