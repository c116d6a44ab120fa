/*
 * Declares asynchronous calls, ids 65600 to 65603, for managing babysitters, all returning
 * BabysittersEntity. They load the list, remove an entry by id from either side, and change
 * rights.
 */
package org.pelrirel.android.v6.mvc.service.settings.babysitters;

import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BabysittersAsyncService extends AsyncService {

	@ServiceMethod("65600")
	BabysittersEntity removeMyBabysitter(@Param("id") int id);

	@ServiceMethod("65601")
	BabysittersEntity removeBabysatAcc(@Param("id") int id);

	/**
	 * Takes the musumerijaId key together with an integer request value.
	 */
	@ServiceMethod("65602")
	BabysittersEntity changeRights(@Param("musumerijaId") int musumerijaId,
			@Param("request") int request);

	@ServiceMethod("65603")
	BabysittersEntity loadBabysiters();
}
