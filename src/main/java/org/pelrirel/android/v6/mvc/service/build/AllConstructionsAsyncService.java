/*
 * Declares the all-constructions requests: load the list, reduce by an action string, and cancel,
 * move to front or finish at once a single entry. Every reply is the whole list entity.
 */
package org.pelrirel.android.v6.mvc.service.build;

import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllConstructionsAsyncService extends AsyncService {

	@ServiceMethod("53100")
	TownHallAllConstructionsEntity load();

	@ServiceMethod("53101")
	TownHallAllConstructionsEntity reduce(@Param("action") String action);

	/**
	 * cancel, moveToFront and doImmediate each identify an entry by sourceId, id and name
	 * together.
	 */
	@ServiceMethod("53102")
	TownHallAllConstructionsEntity cancel(@Param("sourceId") int sourceId,
			@Param("id") int id,
			@Param("name") String name);

	@ServiceMethod("53103")
	TownHallAllConstructionsEntity moveToFront(@Param("sourceId") int sourceId,
			@Param("id") int id,
			@Param("name") String name);

	@ServiceMethod("53104")
	TownHallAllConstructionsEntity doImmediate(@Param("sourceId") int sourceId,
			@Param("id") int id,
			@Param("name") String name);
}
