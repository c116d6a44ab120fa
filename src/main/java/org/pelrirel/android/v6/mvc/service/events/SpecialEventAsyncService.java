/*
 * Declares two calls that return SpecialEventEntity: a ranking load paged by an int page, and a
 * parameterless rules load.
 */
package org.pelrirel.android.v6.mvc.service.events;

import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SpecialEventAsyncService extends AsyncService {

	@ServiceMethod("56600")
	SpecialEventEntity loadSpecialEventRanking(@Param("page") int page);

	@ServiceMethod("56601")
	SpecialEventEntity loadSpecialEventRules();
}
