/*
 * Declares the archive tab requests: load the archived polls, and load one poll by id. Each reply
 * is parsed into its own entity type.
 */
package org.pelrirel.android.v6.mvc.service.alliance.polls;

import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AlliancePollsArchiveAsyncService extends AsyncService {

	/**
	 * This reply type differs from the archive tab's, so it is parsed into the single-poll entity.
	 */
	@ServiceMethod("51300")
	AlliancePollsSinglePollLoadEntity loadSinglePoll(@Param("pollId") int pollId);

	@ServiceMethod("51301")
	AlliancePollsArchiveTabEntity loadArchivePolls();
}
