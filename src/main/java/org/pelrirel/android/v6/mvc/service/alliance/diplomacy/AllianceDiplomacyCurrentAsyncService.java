/*
 * Declares the current-diplomacy requests: load the relations, and change the relation with one
 * alliance. Both reply with the same entity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceDiplomacyCurrentAsyncService extends AsyncService {

	/**
	 * The relation is sent as a raw int; no enum restricts it in this interface.
	 */
	@ServiceMethod("50800")
	AllianceDiplomacyCurrentEntity changeRelations(@Param("allianceId") int allianceId,
			@Param("relation") int relation);

	@ServiceMethod("50801")
	AllianceDiplomacyCurrentEntity load();
}
