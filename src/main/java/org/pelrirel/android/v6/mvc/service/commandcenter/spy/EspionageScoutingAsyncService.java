/*
 * Declares deploySpies, which sends a unit count and a mission type given as a String, plus the
 * shared "9999" loadNext/loadPrevious pair. All three return EspionageScoutingEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EspionageScoutingAsyncService extends AsyncService {

	@ServiceMethod("55100")
	EspionageScoutingEntity deploySpies(@Param("units") int units,
			@Param("missionType") String missionType);

	@ServiceMethod("9999")
	EspionageScoutingEntity loadNext();

	@ServiceMethod("9999")
	EspionageScoutingEntity loadPrevious(@Param("to") String to);
}
