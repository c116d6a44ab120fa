/*
 * Declares the calls for sending stats and loading data under two @ServiceMethod codes, and labels
 * each argument with its @Param name. Both sendFyberStats overloads share code 56800.
 */
package org.pelrirel.android.v6.mvc.service.fyber;

import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FyberAsyncService extends AsyncService {

	@ServiceMethod("56800")
	FyberEntity sendFyberStats(@Param("type") int type,
			@Param("reward") int reward,
			@Param("version") String version,
			@Param("activeId") int activeId);

	/**
	 * This overload uses the same code as the one above and adds a count argument. Callers that
	 * have no count use the first overload, which declares no count label.
	 */
	@ServiceMethod("56800")
	FyberEntity sendFyberStats(@Param("type") int type,
			@Param("reward") int reward,
			@Param("version") String version,
			@Param("activeId") int activeId,
			@Param("count") int count);

	@ServiceMethod("56801")
	FyberEntity loadFyberData(@Param("type") int type,
			@Param("count") int count,
			@Param("versionName") String versionName,
			@Param("activeId") int activeId);
}
