/*
 * Declares one call, code "54900", that takes an id and a typeId and returns a
 * CounterEspionageEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CounterEspionageAsyncService extends AsyncService {

	@ServiceMethod("54900")
	CounterEspionageEntity doCounterEspionage(@Param("id") int id,
			@Param("typeId") int typeId);
}
