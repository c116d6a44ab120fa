/*
 * Declares three ways to load the armies part of a military report. The battle-of-the-day and
 * simulation variants take reportId and page, and the plain report takes reportId alone. All three
 * return MilitaryReportArmiesEntity.
 */
package org.pelrirel.android.v6.mvc.service.militaryreport;

import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportArmiesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MilitaryReportArmiesAsyncService extends AsyncService {

	@ServiceMethod("62100")
	MilitaryReportArmiesEntity loadMilitaryReportArmiesBattleOfTheDay(@Param("reportId") int reportId,
			@Param("page") int page);

	@ServiceMethod("62101")
	MilitaryReportArmiesEntity loadMilitaryReportArmiesSimulation(@Param("reportId") int reportId,
			@Param("page") int page);

	@ServiceMethod("62102")
	MilitaryReportArmiesEntity loadMilitaryReportArmies(@Param("reportId") int reportId);
}
