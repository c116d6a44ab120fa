/*
 * Shows the missions of one other player, titled by that player's name taken from params. It
 * reports missions type 3 and never reports being under attack.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import org.pelrirel.android.v6.mvc.controller.missions.spy.PersonalMissionController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;

public class MissionsAllyTab extends MissionsBaseFragment<MissionsAllyEntity, PersonalMissionController> {

	@Override
	protected final void prepareMissions() {
		// A null or differently typed model returns quietly with nothing shown.
		if (!(model instanceof MissionsAllyEntity)) {
			return;
		}
		MissionsAllyEntity.MissionsItem[] items = model.missions;
		// The title comes from the "userName" param rather than a string resource, so a missing
		// name is an error instead of an untitled list.
		if (!params.containsKey("userName")) {
			throw new IllegalArgumentException("Missing param");
		}
		showPersonalMissionsWithTitle(items, params.getString("userName"));
	}

	@Override
	protected final int getMissionsType() {
		return 3;
	}

	@Override
	protected final boolean isUnderAttack() {
		return false;
	}

}
