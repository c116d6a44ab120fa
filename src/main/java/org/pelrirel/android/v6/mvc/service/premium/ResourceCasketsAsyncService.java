/*
 * Declares asynchronous calls, ids 64000 to 64002, that load caskets, receive one casket by
 * integer id, or receive a game-of-luck prize. Every call returns ResourceCasketsEntity.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ResourceCasketsAsyncService extends AsyncService {

	@ServiceMethod("64000")
	ResourceCasketsEntity receiveCasket(@Param("id") int id);

	@ServiceMethod("64001")
	ResourceCasketsEntity receiveGameOfLuckPrize();

	@ServiceMethod("64002")
	ResourceCasketsEntity loadCaskets();
}
