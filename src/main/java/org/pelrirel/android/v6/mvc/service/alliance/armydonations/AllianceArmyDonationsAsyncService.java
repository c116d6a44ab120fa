/*
 * Declares one parameterless request that loads the alliance army donations and parses the reply
 * into an army donations entity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.armydonations;

import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceArmyDonationsAsyncService extends AsyncService {

	@ServiceMethod("50400")
	AllianceArmyDonationsEntity loadArmyDonations();
}
