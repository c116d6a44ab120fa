/*
 * Declares military report result calls, all returning MilitaryReportResultEntity: activating
 * protection with no arguments, and loading a plain, battle-of-the-day or simulation report.
 */
package org.pelrirel.android.v6.mvc.service.militaryreport;

import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MilitaryReportResultAsyncService extends AsyncService {

	@ServiceMethod("62300")
	MilitaryReportResultEntity activateProtection();

	@ServiceMethod("62301")
	MilitaryReportResultEntity loadMilitaryReportResult(@Param("reportId") int reportId);

	@ServiceMethod("62302")
	MilitaryReportResultEntity loadBattleOfTheDayReport(@Param("reportId") int reportId,
			@Param("page") int page);

	/**
	 * Keyed by simulationId rather than reportId, unlike the other loads here, but still paged.
	 */
	@ServiceMethod("62303")
	MilitaryReportResultEntity loadSimulationReport(@Param("simulationId") int simulationId,
			@Param("page") int page);
}
