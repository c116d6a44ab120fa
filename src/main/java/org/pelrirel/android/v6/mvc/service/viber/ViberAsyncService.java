/*
 * Declares the Viber calls of the async service layer, each tagged by its own @ServiceMethod id,
 * with its arguments named through @Param. Three calls return a ViberMessageEntity, while
 * continueWithViber takes the UserData and returns a SimpleResourcesEntity.
 */
package org.pelrirel.android.v6.mvc.service.viber;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ViberAsyncService extends AsyncService {

	@ServiceMethod("67200")
	ViberMessageEntity loadInviteList(@Param("page") int page);

	@ServiceMethod("67201")
	ViberMessageEntity loadFriends(@Param("nextPage") int nextPage);

	@ServiceMethod("67202")
	SimpleResourcesEntity continueWithViber(@Param("userData") UserData userData);

	@ServiceMethod("67203")
	ViberMessageEntity claimReward(@Param("chestTypeId") int chestTypeId);
}
