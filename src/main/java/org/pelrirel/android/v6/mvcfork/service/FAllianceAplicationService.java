/*
 * Declares the alliance application requests as an AsyncService, one annotated method per request
 * with its named parameters. Loading the apply form and applying return an ApplyFormEntity, while
 * listing, accepting, declining and reporting candidates return a CandidatesEntity.
 */
package org.pelrirel.android.v6.mvcfork.service;

import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.ApplyFormEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;

public interface FAllianceAplicationService extends AsyncService {

	@ServiceMethod("67800")
	ApplyFormEntity loadApplyForm(@Param("allianceId") int allianceId);

	@ServiceMethod("67801")
	ApplyFormEntity applyForAlliance(@Param("coverLetter") String coverLetter,
			@Param("allianceId") int allianceId);

	/**
	 * Shares service id 67801 with the overload above and differs from it only by leaving out the
	 * cover letter parameter.
	 */
	@ServiceMethod("67801")
	ApplyFormEntity applyForAlliance(@Param("allianceId") int allianceId);

	@ServiceMethod("67802")
	CandidatesEntity loadAllianceCandidates(@Param("page") int page);

	@ServiceMethod("67803")
	CandidatesEntity acceptCandidate(@Param("userId") long userId);

	@ServiceMethod("67804")
	CandidatesEntity declineCandidate(@Param("userId") long userId);

	@ServiceMethod("67805")
	CandidatesEntity reportCandidate(@Param("userId") long userId);
}
