/*
 * Declares the set-standing requests: load the standing screen for an id, and declare war on an
 * alliance. Both reply with a set-standing entity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SetStandingAsyncService extends AsyncService {

	@ServiceMethod("51000")
	SetStandingEntity load(@Param("id") int id);

	@ServiceMethod("51001")
	SetStandingEntity changeRelationsToWar(@Param("allianceId") int allianceId);
}
