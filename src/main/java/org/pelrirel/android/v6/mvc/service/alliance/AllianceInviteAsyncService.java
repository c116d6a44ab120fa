/*
 * Declares the invite flow: search for a player by name, and send an invitation by user id. Both
 * replies use the same invite entity type, so one screen can render either.
 */
package org.pelrirel.android.v6.mvc.service.alliance;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceInviteAsyncService extends AsyncService {

	@ServiceMethod("50300")
	AllianceInviteEntity searchPlayer(@Param("username") String username);

	@ServiceMethod("50301")
	AllianceInviteEntity sendInvitation(@Param("userId") int userId);
}
