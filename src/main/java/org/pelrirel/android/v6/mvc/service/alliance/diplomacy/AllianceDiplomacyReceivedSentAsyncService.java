/*
 * Declares the received/sent invitation requests: load either list, chosen by the received flag,
 * and accept or decline one invitation.
 */
package org.pelrirel.android.v6.mvc.service.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceDiplomacyReceivedSentAsyncService extends AsyncService {

	/**
	 * The accept flag chooses accept or decline. The confirmed flag is sent as its own key
	 * alongside it.
	 */
	@ServiceMethod("50900")
	AllianceDiplomacyReceivedSentEntity acceptDeclineInvitation(@Param("allianceId") int allianceId,
			@Param("invitationId") int invitationId,
			@Param("accept") boolean accept,
			@Param("confirmed") boolean confirmed);

	@ServiceMethod("50901")
	AllianceDiplomacyReceivedSentEntity loadReceivedSend(@Param("received") boolean received);
}
