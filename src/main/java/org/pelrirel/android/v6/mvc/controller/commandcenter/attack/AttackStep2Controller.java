/*
 * Opens a profile after putting from_attack_step_2 into the inherited extras, so the base
 * controller's openProfile already sees that flag.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;

public final class AttackStep2Controller extends BaseProfileController {
	@Override
	public final void openProfile(int personId, boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag) {
		extras.putBoolean("from_attack_step_2", true);
		super.openProfile(personId, primaryFlag, secondaryFlag, tertiaryFlag);
	}
}
