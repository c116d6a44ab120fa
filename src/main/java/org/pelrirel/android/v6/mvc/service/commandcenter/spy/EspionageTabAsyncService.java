/*
 * Declares the espionage tab loads, with codes "55200" to "55205", plus a name check and a bulk
 * retreat. Each call returns the entity type of its own tab.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EspionageTabAsyncService extends AsyncService {

	@ServiceMethod("55200")
	EspionageScoutingEntity loadScoutingTab();

	/**
	 * loadEspionageTab pages by an int currentPage, while loadEspionageLog selects by a boolean.
	 * Both return EspionageAllTabEntity.
	 */
	@ServiceMethod("55201")
	EspionageAllTabEntity loadEspionageTab(@Param("currentPage") int currentPage);

	@ServiceMethod("55202")
	EspionageAllTabEntity loadEspionageLog(@Param("isEspionageLog") boolean isEspionageLog);

	@ServiceMethod("55203")
	CounterEspionageEntity loadCounterEspionageTab();

	/**
	 * checkCanSpyPlayer looks a player up by name and returns the same MassEspionagePlayerEntity
	 * type as EspionageAsyncService.spyPlayer. retreatAllSpies here takes no arguments, unlike
	 * retreatAll there.
	 */
	@ServiceMethod("55204")
	MassEspionagePlayerEntity checkCanSpyPlayer(@Param("name") String name);

	@ServiceMethod("55205")
	RetreatAllSpiesEntity retreatAllSpies();
}
