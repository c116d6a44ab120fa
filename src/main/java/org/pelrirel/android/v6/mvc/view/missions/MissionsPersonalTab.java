/*
 * Fills the personal tab of the missions screen from a MissionsPersonalEntity. It shows four
 * mission sections through showPersonalMissionsWithTitleRes and two transport-style sections
 * through showTransportMissions. It reports missions type 1 and takes its under-attack state from
 * the model.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import org.pelrirel.android.v6.mvc.controller.missions.spy.PersonalMissionController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class MissionsPersonalTab<E extends MissionsPersonalEntity, C extends PersonalMissionController> extends MissionsBaseFragment<E, C> {

	@Override
	protected final void prepareMissions() {
		showPersonalMissionsWithTitleRes(model.attacksUponMe, R.string.missions_personal_attacks_upon_me_title);
		showPersonalMissionsWithTitleRes(model.armyMissions, R.string.missions_personal_my_army_title);
		showPersonalMissionsWithTitleRes(model.relocationMissions, R.string.missions_personal_my_relocations_title);
		showPersonalMissionsWithTitleRes(model.conquestMissions, R.string.missions_personal_my_conquest_title);
		// Ordinary transports and gold transfers go through showTransportMissions instead of the
		// personal-mission renderer.
		showTransportMissions(model.transportMissions, R.string.missions_personal_my_transport_title);
		showTransportMissions(model.goldTransferMissions, R.string.missions_personal_my_gold_transfer_title);
	}

	@Override
	protected final boolean isUnderAttack() {
		// Reads the model's flag directly, so model must be loaded before this is called.
		return model.isUnderAttack;
	}

	@Override
	protected final int getMissionsType() {
		return 1;
	}

}
