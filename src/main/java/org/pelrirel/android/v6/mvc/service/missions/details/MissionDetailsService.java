/*
 * Declares actions from the mission details screen: infiltrating spies on a spy mission,
 * cancelling a mission, and using an item on one.
 */
package org.pelrirel.android.v6.mvc.service.missions.details;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MissionDetailsService extends AsyncService {

	@ServiceMethod("62500")
	InfiltrateSpiesEntity infiltrateSpies(@Param("spyMissionId") int spyMissionId);

	/**
	 * The mission id, a token string and the isReturning flag are sent together in one call.
	 */
	@ServiceMethod("62501")
	MissionCancelEntity cancelMission(@Param("id") int id,
			@Param("token") String token,
			@Param("isReturning") boolean isReturning);

	/**
	 * Takes the same three arguments as MissionsPersonalService.useItem, including its nested
	 * OldParams, but uses code 62502 and returns MissionDetailsEntity.
	 */
	@ServiceMethod("62502")
	MissionDetailsEntity useItem(@Param("item") ImperialItem item,
			@Param("isDetails") boolean isDetails,
			@Param("oldParams") MissionsPersonalService.OldParams oldParams);
}
