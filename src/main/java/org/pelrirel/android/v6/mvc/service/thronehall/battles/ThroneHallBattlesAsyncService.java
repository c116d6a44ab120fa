/*
 * Declares one asynchronous call, id 66600, that loads throne hall battles one page at a time by
 * pageNumber.
 */
package org.pelrirel.android.v6.mvc.service.thronehall.battles;

import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallBattlesAsyncService extends AsyncService {

	@ServiceMethod("66600")
	ThroneHallBattlesEntity load(@Param("pageNumber") int pageNumber);
}
