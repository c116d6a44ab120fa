/*
 * Declares mission list and detail calls: loading personal, alliance and ally missions, finishing
 * a mission or a returning one now, loading details for one's own or an ally's mission, and using
 * an item. It also defines OldParams, the argument both useItem variants in this package pass.
 */
package org.pelrirel.android.v6.mvc.service.missions.details;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MissionsPersonalService extends AsyncService {

	@ServiceMethod("62600")
	MissionsPersonalEntity loadPersonalMissions();

	@ServiceMethod("62601")
	MissionsAllianceEntity loadAllianceMissions();

	@ServiceMethod("62602")
	MissionsAllyEntity loadAllyMissions(@Param("userId") int userId);

	/**
	 * Both finish-now calls take the same id and token pair; only the code, 62603 or 62604,
	 * separates the returning case.
	 */
	@ServiceMethod("62603")
	MissionDetailsEntity finishNowReturingMission(@Param("id") int id,
			@Param("token") String token);

	@ServiceMethod("62604")
	MissionDetailsEntity finishNowMission(@Param("id") int id,
			@Param("token") String token);

	@ServiceMethod("62605")
	MissionDetailsEntity loadMissionDetails(@Param("missionId") int missionId);

	@ServiceMethod("62606")
	MissionDetailsEntity loadAllyMissionDetails(@Param("allyId") int allyId,
			@Param("missionId") int missionId);

	@ServiceMethod("62607")
	MissionsPersonalEntity useItem(@Param("item") ImperialItem item,
			@Param("isDetails") boolean isDetails,
			@Param("oldParams") MissionsPersonalService.OldParams oldParams);

	/**
	 * The mission an item is used on, as a string id; the screen reloads it afterwards.
	 */
	class OldParams implements Serializable, org.pelrirel.android.v6.mvc.service.inventory.OldParams {
		/**
		 * Public and mutable. The constructor stores whatever is passed, null included, without a
		 * check. Serialization works because String is serializable.
		 */
		public String missionId;

		public OldParams(String missionId) {
			this.missionId = missionId;
		}
	}
}
