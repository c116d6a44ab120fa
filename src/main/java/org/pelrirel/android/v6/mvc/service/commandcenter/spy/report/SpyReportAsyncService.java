/*
 * Declares spy report requests: four loaders fetch a SpyReportEntity by mission id and a
 * latest-report flag, each under its own ServiceMethod code, and two actions on a mission return a
 * success result or a MessageEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy.report;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestSuccessfullResultEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SpyReportAsyncService extends AsyncService {

	/**
	 * The Java names espionageId and latestReport differ from the keys sent, missionId and
	 * isLastReport.
	 */
	@ServiceMethod("6036")
	SpyReportEntity loadSpyReport(
			@Param("missionId") int espionageId,
			@Param("isLastReport") boolean latestReport);

	@ServiceMethod("6037")
	SpyReportEntity spyReportNPC(
			@Param("missionId") int espionageId,
			@Param("isLastReport") boolean latestReport);

	@ServiceMethod("6039")
	SpyReportEntity spyRallyPoint(
			@Param("missionId") int espionageId,
			@Param("isLastReport") boolean latestReport);

	@ServiceMethod("6038")
	SpyReportEntity loadSpyReportNomadCamp(
			@Param("missionId") int espionageId,
			@Param("isLastReport") boolean isLastReport);

	/**
	 * Both mission actions send only the mission id, under the same key as the loaders.
	 */
	@ServiceMethod("6057")
	RequestSuccessfullResultEntity onSpyButtonPressed(
			@Param("missionId") int id);

	@ServiceMethod("6041")
	MessageEntity onRetreatPressed(
			@Param("missionId") int id);
}
