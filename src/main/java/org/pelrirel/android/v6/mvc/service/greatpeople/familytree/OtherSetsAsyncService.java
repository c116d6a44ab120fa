/*
 * Declares court, pending and relatives calls with codes 57500 to 57506. The form for another
 * player comes in two ways: pendingToCourt and pendingMarriages overload one code with an optional
 * userId, while court members and relatives use separate methods with their own codes.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface OtherSetsAsyncService extends AsyncService {

	/**
	 * Both pendingToCourt overloads carry code 57500. The overload without userId has no labelled
	 * argument at all.
	 */
	@ServiceMethod("57500")
	PendingEntity pendingToCourt();

	@ServiceMethod("57500")
	PendingEntity pendingToCourt(@Param("userId") int userId);

	@ServiceMethod("57501")
	PendingEntity pendingMarriages();

	@ServiceMethod("57501")
	PendingEntity pendingMarriages(@Param("userId") int userId);

	@ServiceMethod("57502")
	CourtEntity courtMembers();

	@ServiceMethod("57503")
	CourtEntity otherCourtMembers(@Param("userId") int userId);

	@ServiceMethod("57504")
	RelativesEntity relatives();

	@ServiceMethod("57505")
	RelativesEntity otherRelatives(@Param("userId") int userId);

	/**
	 * acceptToCourt returns PendingEntity, the same type the pending lists return.
	 */
	@ServiceMethod("57506")
	PendingEntity acceptToCourt(@Param("personId") int personId);
}
