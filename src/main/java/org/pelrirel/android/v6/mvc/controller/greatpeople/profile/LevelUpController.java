/*
 * Adds no behavior to BaseController. It nests a params type holding a person id and a skill type
 * for the service-layer OldParams interface.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class LevelUpController extends BaseController {

	public static class OldParams implements Serializable,
			org.pelrirel.android.v6.mvc.service.inventory.OldParams {
		private int personId;
		private int skillType;

		public OldParams(int personId, int skillType) {
			this.personId = personId;
			this.skillType = skillType;
		}
	}

}
