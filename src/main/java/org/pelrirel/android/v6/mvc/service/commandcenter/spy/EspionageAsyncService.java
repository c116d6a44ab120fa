/*
 * Declares espionage calls grouped by kind of target. Player, NPC, barbarian camp and alliance
 * targets each have a log load and a plain load. The mass-spy, infiltrate and retreat calls act on
 * holdings or missions.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EspionageAsyncService extends AsyncService {

	/**
	 * spyPlayer and spyAlliance take the same shape of arguments: a target id, an int array of
	 * holdings and a confirmed flag.
	 */
	@ServiceMethod("55000")
	MassEspionagePlayerEntity spyPlayer(@Param("userId") int userId,
			@Param("holdings") int[] holdings,
			@Param("confirmed") boolean confirmed);

	/**
	 * Each log variant adds an isEspionageLog flag to the arguments of its plain counterpart and
	 * keeps the same return type. Only the codes differ.
	 */
	@ServiceMethod("55001")
	EspionageEntity loadEspionagePlayerLog(@Param("id") int id,
			@Param("isEspionageLog") boolean isEspionageLog);

	@ServiceMethod("55002")
	EspionageEntity loadEspionagePlayer(@Param("id") int id);

	/**
	 * The NPC calls name their target "targetID" with a capital D, and the barbarian camp calls
	 * send both "id" and "targetID".
	 */
	@ServiceMethod("55003")
	EspionageNPCEntity loadEspionageNPCLog(@Param("targetID") int targetID,
			@Param("isEspionageLog") boolean isEspionageLog);

	@ServiceMethod("55004")
	EspionageNPCEntity loadEspionageNPC(@Param("targetID") int targetID);

	@ServiceMethod("55005")
	EspionageEntity loadEspionageBarbarianCampLog(@Param("id") int id,
			@Param("targetID") int targetID,
			@Param("isEspionageLog") boolean isEspionageLog);

	@ServiceMethod("55006")
	EspionageEntity loadEspionageBarbarianCamp(@Param("id") int id,
			@Param("targetID") int targetID);

	@ServiceMethod("55007")
	MassEspionageAllianceEntity spyAlliance(@Param("allianceId") int allianceId,
			@Param("holdings") int[] holdings,
			@Param("confirmed") boolean confirmed);

	@ServiceMethod("55008")
	EspionageAllianceEntity loadEspionageAllianceLog(@Param("id") int id,
			@Param("isEspionageLog") boolean isEspionageLog);

	@ServiceMethod("55009")
	EspionageAllianceEntity loadEspionageAlliance(@Param("id") int id);

	@ServiceMethod("55010")
	InfiltrateSpiesEntity infiltrateSpies(@Param("missionId") int missionId);

	/**
	 * retreatAll takes a target owner id and an int array of holding ids. retreatSpies and
	 * infiltrateSpies each act on a single missionId.
	 */
	@ServiceMethod("55011")
	RetreatAllSpiesEntity retreatAll(@Param("toOwnerId") int toOwnerId,
			@Param("holdingIds") int[] holdingIds);

	@ServiceMethod("55012")
	RetreatSpiesEntity retreatSpies(@Param("missionId") int missionId);
}
