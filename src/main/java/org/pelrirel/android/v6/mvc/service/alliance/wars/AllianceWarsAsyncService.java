/*
 * Declares the alliance war requests: load the wars, and collect income from one war, chosen by
 * war id and an int income type.
 */
package org.pelrirel.android.v6.mvc.service.alliance.wars;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.AllianceWarsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceWarsAsyncService extends AsyncService {

	@ServiceMethod("52000")
	AllianceWarsEntity load();

	@ServiceMethod("52001")
	AllianceWarsEntity receiveIncome(@Param("warID") int warID,
			@Param("incomeType") int incomeType);
}
