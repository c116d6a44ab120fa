/*
 * Declares road calls that return ImperialRoadEntity: load and build by id, and finishItem and
 * cancelLast by id and typeId.
 */
package org.pelrirel.android.v6.mvc.service.commerce;

import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ImperialRoadAsyncService extends AsyncService {

	@ServiceMethod("55300")
	ImperialRoadEntity load(@Param("id") int id);

	@ServiceMethod("55301")
	ImperialRoadEntity finishItem(@Param("id") int id,
			@Param("typeId") int typeId);

	@ServiceMethod("55302")
	ImperialRoadEntity build(@Param("id") int id);

	/**
	 * reduce is the only call here keyed by typeId alone, with no id.
	 */
	@ServiceMethod("55303")
	ImperialRoadEntity reduce(@Param("typeId") int typeId);

	@ServiceMethod("55304")
	ImperialRoadEntity cancelLast(@Param("id") int id, @Param("typeId") int typeId);
}
