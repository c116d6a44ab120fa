/*
 * Declares one parameterless request that loads the alliance statistics and parses the reply into
 * a statistics entity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.statistics;

import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceStatisticsAsyncService extends AsyncService {

	@ServiceMethod("51500")
	AllianceStatisticsEntity loadStatistics();
}
