/*
 * Declares two calls that return EndRealmEntity: load under code 58400 takes only realmId, and
 * loadBabysatEndRealm under 58401 adds userId, playerId and userName.
 */
package org.pelrirel.android.v6.mvc.service.login;

import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EndRealmAsyncService extends AsyncService {

	@ServiceMethod("58400")
	EndRealmEntity load(@Param("realmId") int realmId);

	@ServiceMethod("58401")
	EndRealmEntity loadBabysatEndRealm(@Param("realmId") int realmId,
			@Param("userId") int userId,
			@Param("playerId") int playerId,
			@Param("userName") String userName);
}
