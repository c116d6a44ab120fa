/*
 * Declares three calls on a CommandCenterEntity, with the consecutive codes "53600" to "53602".
 * Only retreatChange takes an argument.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CommandCenterAsyncService extends AsyncService {

	@ServiceMethod("53600")
	CommandCenterEntity load();

	/**
	 * The retreat value is sent as a plain int under the name "retreat", and nothing at this level
	 * limits its range.
	 */
	@ServiceMethod("53601")
	CommandCenterEntity retreatChange(@Param("retreat") int retreat);

	@ServiceMethod("53602")
	CommandCenterEntity repairFortress();
}
