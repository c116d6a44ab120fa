/*
 * Declares one parameterless call, code "56200", that returns an ActivityLogEntity.
 */
package org.pelrirel.android.v6.mvc.service.diary;

import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ActivityLogAsyncService extends AsyncService {

	@ServiceMethod("56200")
	ActivityLogEntity load();
}
