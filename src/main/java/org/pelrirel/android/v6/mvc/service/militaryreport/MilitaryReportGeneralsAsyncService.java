/*
 * Mirrors the armies report calls for the generals part: the battle-of-the-day and simulation
 * variants take reportId and page, and the plain variant takes only reportId. All return
 * MilitaryReportGeneralsEntity, with codes 62200 to 62202.
 */
package org.pelrirel.android.v6.mvc.service.militaryreport;

import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportGeneralsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MilitaryReportGeneralsAsyncService extends AsyncService {

	@ServiceMethod("62200")
	MilitaryReportGeneralsEntity loadMilitaryReportGeneralsBattleOfTheDay(@Param("reportId") int reportId,
			@Param("page") int page);

	@ServiceMethod("62201")
	MilitaryReportGeneralsEntity loadMilitaryReportGeneralsSimulation(@Param("reportId") int reportId,
			@Param("page") int page);

	@ServiceMethod("62202")
	MilitaryReportGeneralsEntity loadMilitaryReportGenerals(@Param("reportId") int reportId);
}
