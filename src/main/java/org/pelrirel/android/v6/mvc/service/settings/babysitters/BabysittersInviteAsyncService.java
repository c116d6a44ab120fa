/*
 * Declares asynchronous calls that load the invite screen and send an invitation to a player id
 * with an integer rights value. Both return BabysittersInviteEntity.
 */
package org.pelrirel.android.v6.mvc.service.settings.babysitters;

import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersInviteEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BabysittersInviteAsyncService extends AsyncService {

	@ServiceMethod("65700")
	BabysittersInviteEntity loadBabysittersInvite();

	@ServiceMethod("65701")
	BabysittersInviteEntity sendInvitation(@Param("playerId") int playerId,
			@Param("rights") int rights);
}
